/*
 * Sends temperature chart data to the presenter's BtStatisticsFragment through updateData.
 * Branches 0, 1, 2 and the default are identical, so type does not change the outcome.
 */
package app.presenter2

import com.example.test.ui.model.chart.chart.TempChartData
import app.device2.BtStatisticsFragment

/**
 * The MainPresenter's view must be a BtStatisticsFragment, or every branch throws
 * ClassCastException.
 */
class TempChartCallback(val heartRatePresenter: MainPresenter, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        // The cast runs before the branch, so data of the wrong type throws whatever type is.
        val chartData = data as TempChartData

        when (type) {
            0 -> {
                (heartRatePresenter.view as BtStatisticsFragment).apply {
                    updateData(chartData)
                }
            }
            1 -> {
                (heartRatePresenter.view as BtStatisticsFragment).apply {
                    updateData(chartData)
                }
            }
            2 -> {
                (heartRatePresenter.view as BtStatisticsFragment).apply {
                    updateData(chartData)
                }
            }
            else -> {
                (heartRatePresenter.view as BtStatisticsFragment).apply {
                    updateData(chartData)
                }
            }
        }
    }
}
