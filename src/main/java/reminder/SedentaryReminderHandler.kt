/*
 * Handles SedentaryReminderPresenter results on a SedentaryView. Index 0 shows a stored setting,
 * and other indexes report a save outcome from a Long.
 */
package reminder

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import view.SedentaryView
import com.google.gson.reflect.TypeToken

class SedentaryReminderHandler (
    @JvmField val owner: SedentaryReminderPresenter,
    @JvmField val `_index`: Int,
) : (Any?) -> Unit {

    override fun invoke(raw: Any?) {
        when (`_index`) {
            0 -> {
                val it = raw as DataSetting? ?: return
                // The stored value is read as a DrinkReminderBean, the same type the presenter
                // saves. It is then converted to a SedentaryReminderBean through j6_2.c and j6_2.a
                // for the view.
                val bean = j6_2.a<DrinkReminderBean>(
                    it.dataValue,
                    object : TypeToken<DrinkReminderBean>() {}.type )
                val view = owner.baseView as SedentaryView
                val replaceBean = j6_2.a<SedentaryReminderBean>(
                    j6_2.c(bean),
                    SedentaryReminderBean::class.java)
                view.showReminder(replaceBean)
            }
            else -> {
                // Unlike the drink handlers this does not hide progress; onStarted2 already did so
                // before the save began.
                val it = raw as Long
                if (it > 0) (owner.baseView as SedentaryView).onSaveSuccess()
                else (owner.baseView as SedentaryView).onSaveFailed()
            }
        }
    }
}
