/*
 * Every mode takes the same path: the input is cast to StepChartData and passed to
 * showStepChartData on the host's StepStatisticsFragment view, so mode does not change the
 * outcome.
 */
package app.presenter2

import com.example.test.ui.model.chart.chart.StepChartData
import app.device2.StepStatisticsFragment

/**
 * Hands loaded step chart data to the view of a [ScreenPresenterD].
 */
class StepChartCallback(
    val host: ScreenPresenterD,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // A null input, or one of another type, throws here.
        val data = input as StepChartData
        return when (mode) {
            0 -> (host.baseView as StepStatisticsFragment).showStepChartData(data)
            1 -> (host.baseView as StepStatisticsFragment).showStepChartData(data)
            2 -> (host.baseView as StepStatisticsFragment).showStepChartData(data)
            else -> (host.baseView as StepStatisticsFragment).showStepChartData(data)
        }
    }
}
