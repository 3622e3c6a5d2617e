/*
 * Passes a callback value to the blood-sugar statistics screen by kind. Kind 0 hides progress once
 * a Long arrives, kind 1 turns a DataSetting into a DrinkReminderBean for the screen, and any
 * other kind shows SugarChartData. The owner's released and paused flags gate only the first two
 * branches.
 */
package app.health.measure

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class BloodSugarHandler(
    private val owner: BloodSugarMeasurer,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                arg as Long
                if (!owner.released) {
                    owner.baseView.hideProgress()
                }
                return Unit
            }
            1 -> {
                // A null setting returns early and the screen gets no call; a value of another
                // type throws.
                val setting = arg as DataSetting? ?: return Unit
                val reminder = j6_2.a(setting.dataValue, DrinkReminderTypeB().type) as DrinkReminderBean
                if (!owner.released && !owner.paused) {
                    (owner.baseView as TRingBloodSugarStatisticsActivity).onDrinkReminderData(reminder)
                }
                return Unit
            }
            else -> {
                (owner.baseView as TRingBloodSugarStatisticsActivity).showBloodSugarData(arg as SugarChartData)
                return Unit
            }
        }
    }
}
