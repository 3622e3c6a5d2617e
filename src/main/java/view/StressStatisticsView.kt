package view

import com.example.test.ui.model.chart.chart.StressChartData

/** The stress statistics page as its presenter sees it: the chart data of the picked period. */
interface StressStatisticsView : BaseView {
    fun showStressData(stressChartData: StressChartData)
}
