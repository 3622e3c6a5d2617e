/*
 * Passes a loaded value to the presenter's SleepChartView2. Kind 0 casts it to SleepChartData for
 * the chart, and any other kind casts it to a List for the sleep list.
 */
package app.presenter2

import com.example.test.ui.model.chart.chart.SleepChartData
import app.ui.contract.SleepChartView2

class SleepChartAction(
    val presenter: ConnectPresenter,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                t as SleepChartData
                (presenter.baseView as SleepChartView2).showSleepChart(t)
            }
            else ->{
                t as List<*>
                (presenter.baseView as SleepChartView2).showSleepList(t)
            }
        }

    }
}
