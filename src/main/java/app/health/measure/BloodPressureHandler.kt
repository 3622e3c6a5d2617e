/*
 * Passes one callback value to the blood-pressure statistics screen, with the kind given at
 * construction choosing the branch. Kind 0 hides progress, kind 1 hands BpChartData to the screen,
 * and any other kind builds a DrinkReminderBean from a DataSetting. The owner's released flag,
 * which its detach sets, stops the progress and reminder calls. Every branch returns Unit.
 */
package app.health.measure

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class BloodPressureHandler(
    private val owner: BloodPressureStatisticsMeasurer,
    private val kind: Int
) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // Only the type is checked, and the value is never used; a null or non-Long
                // argument throws.
                arg as Long
                if (!owner.released) {
                    owner.baseView.hideProgress()
                }
                return Unit
            }
            // Chart data is forwarded without looking at the released or paused flags.
            1 -> {
                (owner.baseView as TRingBloodPressureStatisticsActivity).updateChartData(arg as BpChartData)
                return Unit
            }
            else -> {
                val setting = arg as DataSetting? ?: return Unit
                val reminder = j6_2.a(setting.dataValue, DrinkReminderTypeA().type) as DrinkReminderBean
                if (!owner.released && !owner.paused) {
                    (owner.baseView as TRingBloodPressureStatisticsActivity).onDrinkReminderData(reminder)
                }
                return Unit
            }
        }
    }
}
