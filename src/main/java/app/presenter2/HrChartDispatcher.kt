/*
 * Forwards heart rate chart data from HomePresenter to its HrStatisticsFragment view; both
 * branches behave the same, so caseIndex does not change the outcome.
 */
package app.presenter2

import app.device2.HrStatisticsFragment
import com.example.test.ui.model.chart.chart.HrChartData

class HrChartDispatcher(
    val owner: HomePresenter,
    val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val hrData = p1 as HrChartData
                // baseView must be an HrStatisticsFragment, or the cast throws.
                val view = owner.baseView as HrStatisticsFragment
                view.updateHrData(hrData)
                return Unit
            }
            else -> {
                val hrData = p1 as HrChartData
                val view = owner.baseView as HrStatisticsFragment
                view.updateHrData(hrData)
                return Unit
            }
        }
    }
}
