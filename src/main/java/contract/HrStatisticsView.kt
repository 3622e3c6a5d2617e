package contract

import com.example.test.ui.model.chart.chart.HrChartData
import view.BaseView

/** The heart-rate statistics page as its presenter sees it: the chart data of the picked period. */
interface HrStatisticsView : BaseView {
    fun showHrChartData(hrChartData: HrChartData)
}
