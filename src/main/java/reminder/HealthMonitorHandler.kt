/*
 * Handles HealthMonitorPresenter results and checks its flags before touching the view. Index 0
 * takes a stored DataSetting and shows it as a DrinkReminderBean. Other indexes take a Long save
 * result.
 */
package reminder

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import contract.BtWatcherView
import com.google.gson.reflect.TypeToken

class HealthMonitorHandler (
    @JvmField val owner: HealthMonitorPresenter,
    @JvmField val `_index`: Int,
) : (Any?) -> Unit {

    override fun invoke(raw: Any?) {
        when (`_index`) {
            0 -> {
                // Nothing is shown after detach, while loaded is true, or when no setting is
                // stored.
                val it = raw as DataSetting?
                if (owner.destroyed || owner.loaded || it == null) return

                val bean = j6_2.a<DrinkReminderBean>(
                    it.dataValue,
                    object : TypeToken<DrinkReminderBean>() {}.type
                )
                // The bean is kept on the presenter as well as shown, so the presenter holds the
                // last reminder displayed.
                owner.drinkReminder = bean
                (owner.baseView as BtWatcherView).showDrinkReminder(bean)
            }
            else -> {
                val it = raw as Long
                // After detach no view call is made, not even hideProgress.
                if (owner.destroyed) return

                (owner.baseView as BtWatcherView).hideProgress()
                if (it > 0) {
                    (owner.baseView as BtWatcherView).onSaveSuccess()
                } else {
                    (owner.baseView as BtWatcherView).onSaveFailed()
                }
            }
        }
    }
}
