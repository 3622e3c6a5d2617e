/*
 * Handles BtWatcherPresenter results according to kind. With kind 0, the value is the Long row id
 * of a save: the progress is hidden, and a positive id reports success while 0 or below reports
 * failure. With any other kind, a DataSetting's dataValue is parsed into a DrinkReminderBean and
 * shown. A null setting does nothing.
 */
package app.device.presenter

import com.example.blesdk.bean.function.DrinkReminderBean
import contract.BtWatcherView
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import ke.a_2

class DrinkSettingCallback(
    val owner: BtWatcherPresenter,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val rowId = value as Long
                owner.view.hideProgress()
                if (rowId > 0) {
                    (owner.view as BtWatcherView).onSaveSuccess()
                } else {
                    (owner.view as BtWatcherView).onSaveFailed()
                }
            }
            else -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    val drinkBean = j6_2.a(setting.dataValue, object : a_2<DrinkReminderBean>() {}.b) as DrinkReminderBean
                    (owner.view as BtWatcherView).showDrinkReminder(drinkBean)
                }
            }
        }
    }
}
