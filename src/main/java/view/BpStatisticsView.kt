package view

import com.example.test.ui.model.chart.chart.BpChartData

/** The blood-pressure statistics page as its presenter sees it: the chart data of the picked period. */
interface BpStatisticsView : BaseView {
    fun showBpChartData(bpChartData: BpChartData)
}
