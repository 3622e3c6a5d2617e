/*
 * Finishes a SedentaryPresenter's background work on its SedentaryView, choosing the branch by
 * kind. Kind 0 takes the saved row id and reports success or failure. Any other kind takes the
 * stored DataSetting and, when it is non-null, shows the SedentaryReminderBean returned by j6_2.a
 * for its value.
 */
package app.device.presenter

import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.database.table.DataSetting
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import view.SedentaryView

class SedentaryReminderHandler : Function1<Any?, Any> {

    @JvmField
    val owner: SedentaryPresenter

    @JvmField
    val kind: Int

    constructor(owner: SedentaryPresenter, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // Only a non-null Long fits here; other values make the cast throw.
                val rowId = value as Long
                // The saved row id tells how the save went: above zero it was stored.
                if (rowId > 0) {
                    (owner.baseView as SedentaryView).onSaveSuccess()
                } else {
                    (owner.baseView as SedentaryView).onSaveFailed()
                }
                return Unit
            }
            else -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    val json = setting.getDataValue()
                    // The type token tells j6_2.a which bean type the stored value is read as.
                    val type = object : TypeToken<SedentaryReminderBean>() {}.type
                    (this.owner.baseView as SedentaryView).showReminder(
                        j6_2.a(json, type) as SedentaryReminderBean
                    )
                }
                return Unit
            }
        }
    }
}
