package view

import com.example.test.ui.model.chart.chart.BreatheChartData

/** The breathing statistics page as its presenter sees it: the chart data of the picked period. */
interface BreatheStatisticsView : BaseView {
    fun showBreatheChart(breatheChartData: BreatheChartData)
}
