/*
 * Every mode takes the same path: the input is cast to BpChartData and passed to bindChartData on
 * the host's BpStatisticsFragment view, so mode does not change the outcome.
 */
package app.presenter2

import com.example.test.ui.model.chart.chart.BpChartData
import app.device2.BpStatisticsFragment

/**
 * Hands loaded blood pressure chart data to the view of a [ScreenPresenterE].
 */
class BpChartCallback(
    val host: ScreenPresenterE,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // A null input, or one of another type, throws here.
        val data = input as BpChartData
        return when (mode) {
            0 -> (host.baseView as BpStatisticsFragment).bindChartData(data)
            1 -> (host.baseView as BpStatisticsFragment).bindChartData(data)
            2 -> (host.baseView as BpStatisticsFragment).bindChartData(data)
            else -> (host.baseView as BpStatisticsFragment).bindChartData(data)
        }
    }
}
