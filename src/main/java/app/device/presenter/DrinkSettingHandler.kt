package app.device.presenter

import contract.BtWatcherView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.database.table.DataSetting
import json.JsonUtils

/**
 * Routes drink reminder results to the HrWatcherJlPresenter's BtWatcherView, with type choosing
 * the branch. Type 0 parses a stored DataSetting's JSON into a DrinkReminderBean and shows it. Any
 * other type takes a save result count, hides progress and reports success only above zero, so 0
 * or a negative count reports failure.
 */
class DrinkSettingHandler(
    val presenter: HrWatcherJlPresenter,
    val type: Int
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (type) {
            0 -> {
                // A null DataSetting leaves the view untouched.
                val dataSetting = p1 as DataSetting?
                if (dataSetting != null) {
                    val bean = JsonUtils.fromJson<DrinkReminderBean>(
                        dataSetting.dataValue,
                        DrinkReminderHistory().type
                    )
                    (presenter.baseView as BtWatcherView).showDrinkReminder(bean)
                }
            }

            else -> {
                // A null p1 throws here, because it is cast to a non-null Long.
                val value = p1 as Long
                val v = presenter.baseView as BtWatcherView
                v.hideProgress()
                if (value > 0L) {
                    v.onSaveSuccess()
                } else {
                    v.onSaveFailed()
                }
            }
        }
        return Unit
    }
}
