/*
 * Passes a callback value to the blood-oxygen chart view by kind. Kind 0 turns a DataSetting into
 * a DrinkReminderBean, kind 1 shows BoChartData, and any other kind hides progress when a Long
 * arrives. The owner's released and paused flags gate the reminder, released alone gates hiding
 * progress, and chart data is forwarded whatever the flags.
 */
package app.health.measure

import app.ui.contract.BoChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.chart.chart.BoChartData
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class OxygenDataHandler(
    private val owner: OxygenMeasurer,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val setting = arg as DataSetting? ?: return Unit
                val reminder = j6_2.a(setting.dataValue, DrinkReminderTypeD().type) as DrinkReminderBean
                if (!owner.released && !owner.paused) {
                    (owner.baseView as BoChartView).showDrinkReminder(reminder)
                }
                return Unit
            }
            1 -> {
                (owner.baseView as BoChartView).showBoChart(arg as BoChartData)
                return Unit
            }
            else -> {
                // Only the argument's type is checked; its value is unused.
                arg as Long
                if (!owner.released) {
                    (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                }
                return Unit
            }
        }
    }
}
