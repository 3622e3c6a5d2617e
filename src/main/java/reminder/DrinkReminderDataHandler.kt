/*
 * Gives the same two reactions as DrinkReminderCallback with the indexes swapped. Index 0 shows a
 * stored DataSetting on the BtWatcherView as a DrinkReminderBean. Any other index handles a Long
 * save result.
 */
package reminder

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import contract.BtWatcherView
import com.google.gson.reflect.TypeToken

class DrinkReminderDataHandler (
    @JvmField val owner: DrinkReminderPresenter,
    @JvmField val `_index`: Int,
) : (Any?) -> Unit {

    override fun invoke(raw: Any?) {
        when (`_index`) {
            0 -> {
                // Returns quietly when nothing is stored.
                val it = raw as DataSetting? ?: return
                val bean = j6_2.a<DrinkReminderBean>(
                    it.dataValue,
                    object : TypeToken<DrinkReminderBean>() {}.type )
                (owner.baseView as BtWatcherView).showDrinkReminder(bean)
            }
            else -> {
                val it = raw as Long
                (owner.baseView as BtWatcherView).hideProgress()
                // A result above zero is a success. For example, 1 calls onSaveSuccess and 0 calls
                // onSaveFailed.
                if (it > 0) (owner.baseView as BtWatcherView).onSaveSuccess()
                else (owner.baseView as BtWatcherView).onSaveFailed()
            }
        }
    }
}
