package contract

import com.example.test.ui.model.chart.chart.SugarChartData
import view.BaseView

/** The blood-sugar statistics page as its presenter sees it: the chart data of the picked period. */
interface SugarStatisticsView : BaseView {
    fun showSugarChartData(sugarChartData: SugarChartData)
}
