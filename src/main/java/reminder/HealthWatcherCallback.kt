/*
 * Serves as one Function1 whose behavior is fixed by mode. Modes 0, 3, 6, 7, 8, 9 and 11 read a
 * Long save result; unless the owner is released, they hide progress and show success when the
 * value is above 0 and failure otherwise. Every other mode reads a nullable DataSetting, converts
 * its dataValue into a DrinkReminderBean through j6_2.a, and passes it to owner.dispatchReminder
 * with an index fixed by the mode. A null DataSetting leaves the owner untouched.
 */
package reminder

import com.example.test.ui.testui.HealthWatcherActivity
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken

/**
 * Callback for [HealthMonitorPresenter2]: handles save results and reminder
 * settings loaded from the local database.
 */
class HealthWatcherCallback(
    val owner: HealthMonitorPresenter2,
    val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        when (mode) {
            // Casting to Long throws for any other type; a result of 0 or below counts as a failed
            // save.
            0, 3, 6, 7, 8, 9, 11 -> {
                val longValue = data as Long
                // Once the owner is released, its view is not touched at all.
                if (!owner.released) {
                    val watcherView = owner.baseView as HealthWatcherActivity
                    (watcherView as XXBaseActivity<*, *>).hideProgress()
                    if (longValue > 0) {
                        watcherView.showSaveSuccess()
                    } else {
                        watcherView.showSaveFail()
                    }
                }
            }
            // Mode-to-index mapping: 1→1, 2→3, 4→5, 5→0, 10→2, and any other unlisted mode → 4.
            1 -> {
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    // The anonymous TypeToken subclass carries the full DrinkReminderBean type for
                    // the conversion.
                    val reminder = j6_2.a<DrinkReminderBean>(
                        it.dataValue,
                        object : TypeToken<DrinkReminderBean>() {}.type,
                    )
                    owner.dispatchReminder(1, reminder)
                }
            }
            2 -> {
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    val reminder = j6_2.a<DrinkReminderBean>(
                        it.dataValue,
                        object : TypeToken<DrinkReminderBean>() {}.type,
                    )
                    owner.dispatchReminder(3, reminder)
                }
            }
            4 -> {
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    val reminder = j6_2.a<DrinkReminderBean>(
                        it.dataValue,
                        object : TypeToken<DrinkReminderBean>() {}.type,
                    )
                    owner.dispatchReminder(5, reminder)
                }
            }
            5 -> {
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    val reminder = j6_2.a<DrinkReminderBean>(
                        it.dataValue,
                        object : TypeToken<DrinkReminderBean>() {}.type,
                    )
                    owner.dispatchReminder(0, reminder)
                }
            }
            10 -> {
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    val reminder = j6_2.a<DrinkReminderBean>(
                        it.dataValue,
                        object : TypeToken<DrinkReminderBean>() {}.type,
                    )
                    owner.dispatchReminder(2, reminder)
                }
            }
            else -> {
                // This branch takes every unlisted mode, including 12 and negative values, and
                // always dispatches with index 4.
                val dataSetting = data as DataSetting?
                dataSetting?.let {
                    val reminder = j6_2.a<DrinkReminderBean>(
                        it.dataValue,
                        object : TypeToken<DrinkReminderBean>() {}.type,
                    )
                    owner.dispatchReminder(4, reminder)
                }
            }
        }
    }
}
