/*
 * Applies callback values from the stress chart flow to the owner's StressChartView, with the
 * branch fixed by the kind given at construction. Kind 0 ends a measurement by hiding progress and
 * reporting either success or no data. Kind 2 turns a DataSetting into a DrinkReminderBean, and
 * kinds 1, 3, 4 and all others draw StressChartData. The owner's released flag, set in its detach,
 * stops the kind 0 and kind 2 view calls; paused also stops kind 2. Every branch returns Unit.
 */
package app.health.measure

import app.ui.contract.StressChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.model.chart.chart.StressChartData
import com.google.android.gms.internal.mlkit_vision_common.j6_2

/**
 * Callback for the stress chart screen; [kind] selects how the argument is handled.
 */
class HealthDataConsumer(
    private val owner: BloodPressureMeasurer,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // Any value above zero selects onMeasureSuccess; zero or a negative value selects
                // onNoData.
                val isCompleted = (arg as Long) > 0
                if (!owner.released) {
                    val view = owner.baseView
                    (view as StressChartView).hideProgress()
                    if (isCompleted) {
                        view.onMeasureSuccess()
                    } else {
                        view.onNoData()
                    }
                }
                return Unit
            }
            1 -> {
                (owner.baseView as StressChartView).showStressChart(arg as StressChartData)
                return Unit
            }
            2 -> {
                val setting = arg as DataSetting? ?: return Unit
                val reminder = j6_2.a(setting.dataValue, DrinkReminderTypeE().type) as DrinkReminderBean
                if (!owner.released && !owner.paused) {
                    (owner.baseView as StressChartView).showDrinkReminder(reminder)
                }
                return Unit
            }
            3 -> {
                (owner.baseView as StressChartView).showStressChart(arg as StressChartData)
                return Unit
            }
            4 -> {
                (owner.baseView as StressChartView).showStressChart(arg as StressChartData)
                return Unit
            }
            else -> {
                (owner.baseView as StressChartView).showStressChart(arg as StressChartData)
                return Unit
            }
        }
    }
}
