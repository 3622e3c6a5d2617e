package view

import com.example.test.ui.model.chart.chart.TempChartData

/** The body-temperature statistics page as its presenter sees it: the chart data of the picked period. */
interface BtStatisticsView : BaseView {
    fun showTempDetail(btChartData: TempChartData)
}
