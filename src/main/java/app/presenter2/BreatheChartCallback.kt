/*
 * Sends breathing chart data to the presenter's BreatheStatisticsFragment through updateChart. All
 * three branches of type do the same thing, so the value of type has no effect on the result.
 */
package app.presenter2

import com.example.test.ui.model.chart.chart.BreatheChartData
import app.device2.BreatheStatisticsFragment

class BreatheChartCallback(val heartRatePresenter: SettingsPresenter, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        // The cast happens before branching, so data that is not BreatheChartData throws for every
        // type.
        val chartData = data as BreatheChartData
        when (type) {
            0 -> {
                (heartRatePresenter.view as BreatheStatisticsFragment).apply {
                    updateChart(chartData)
                }
            }
            1 -> {
                (heartRatePresenter.view as BreatheStatisticsFragment).apply {
                    updateChart(chartData)
                }
            }
            else -> {
                (heartRatePresenter.view as BreatheStatisticsFragment).apply {
                    updateChart(chartData)
                }
            }
        }
    }
}
