package view

import com.example.test.ui.model.chart.chart.BoChartData

/** The blood-oxygen statistics page as its presenter sees it: the chart data of the picked period. */
interface BoStatisticsView : BaseView {
    fun showBoDetail(boChartData: BoChartData)
}
