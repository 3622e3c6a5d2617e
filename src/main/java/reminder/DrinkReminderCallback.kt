/*
 * Handles drink-reminder results for any BasePresenter whose view is a BtWatcherView. Index 0
 * takes a save result as a Long. Every other index takes a stored DataSetting and shows it as a
 * DrinkReminderBean.
 */
package reminder

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import contract.BtWatcherView
import app.mvp.base.BasePresenter
import com.google.gson.reflect.TypeToken

class DrinkReminderCallback (
    @JvmField val owner: BasePresenter,
    @JvmField val `_index`: Int,
) : (Any?) -> Unit {

    override fun invoke(raw: Any?) {
        when (`_index`) {
            0 -> {
                val it = raw as Long
                (owner.baseView as BtWatcherView).hideProgress()
                // Progress is hidden first whatever the outcome. A value above zero calls
                // onSaveSuccess, and zero or below calls onSaveFailed.
                if (it > 0) {
                    (owner.baseView as BtWatcherView).onSaveSuccess()
                } else {
                    (owner.baseView as BtWatcherView).onSaveFailed()
                }
            }
            else -> {
                // A null setting leaves the view unchanged.
                val it = raw as DataSetting? ?: return
                val bean = j6_2.a<DrinkReminderBean>(
                    it.dataValue,
                    object : TypeToken<DrinkReminderBean>() {}.type )
                (owner.baseView as BtWatcherView).showDrinkReminder(bean)
            }
        }
    }
}
