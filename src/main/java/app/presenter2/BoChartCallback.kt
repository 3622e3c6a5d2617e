package app.presenter2

import app.device2.BoStatisticsFragment
import com.example.test.ui.model.chart.chart.BoChartData

/**
 * Hands a blood oxygen chart to the statistics screen of [presenter]; kind is the range it was
 * built for (0 day, 1 week, 2 month, 3 year). A detached presenter's screen is left alone.
 */
class BoChartCallback(@JvmField val presenter: ScreenPresenterC, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        if (!presenter.isDetached) {
            (presenter.view as BoStatisticsFragment).bindChartData(data as BoChartData)
        }
        return Unit
    }
}
