package view

import com.example.test.ui.model.chart.chart.StepChartData

/** The step statistics page as its presenter sees it: the chart data of the picked period. */
interface StepStatisticsView : BaseView {
    fun showStepChartData(stepChartData: StepChartData)
}
