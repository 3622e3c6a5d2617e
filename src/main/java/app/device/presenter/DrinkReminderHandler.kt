/*
 * Applies a WashHandPresenter's background result to its BtWatcherView. Unlike the sibling
 * handlers, kind 0 is the load path here: a non-null DataSetting's value and a DrinkReminderBean
 * type token go to j6_2.a, and the returned bean is shown. Any other kind is the save path, where
 * the row id decides between success and failure.
 */
package app.device.presenter

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import contract.BtWatcherView

class DrinkReminderHandler : Function1<Any?, Any> {

    @JvmField
    val owner: WashHandPresenter

    @JvmField
    val kind: Int

    constructor(owner: WashHandPresenter, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    val json = setting.getDataValue()
                    // The token names the concrete bean type passed to j6_2.a along with the
                    // stored value.
                    val type = object : TypeToken<DrinkReminderBean>() {}.type
                    (this.owner.baseView as BtWatcherView).showDrinkReminder(
                        j6_2.a(json, type) as DrinkReminderBean
                    )
                }
                return Unit
            }
            else -> {
                val rowId = value as Long
                val view = this.owner.baseView as BtWatcherView
                // Progress is hidden before either outcome, so the indicator closes whether the
                // save worked or not.
                view.hideProgress()
                // The saved row id tells how the save went: above zero it was stored.
                if (rowId > 0) {
                    view.onSaveSuccess()
                } else {
                    view.onSaveFailed()
                }
                return Unit
            }
        }
    }
}
