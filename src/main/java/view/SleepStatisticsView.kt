package view

import app.geometry.ShapeState
import com.example.test.ui.model.chart.chart.SleepChartData
import com.example.test.ui.model.chart.chart.SleepStaChartData

/** The sleep statistics page as its presenter sees it: a day's stages, a period's totals and the day bar's paths. */
interface SleepStatisticsView : BaseView {
    fun showDaySleepData(sleepChartData: SleepChartData)

    fun showSleepStaData(sleepStaChartData: SleepStaChartData)

    /** One path per sleep stage, left to right; cornerRadius holds the stage. */
    fun showDayChartData(paths: List<ShapeState>)
}
