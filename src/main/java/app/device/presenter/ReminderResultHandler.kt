/*
 * Routes a background result to the reminder screen by kind: kind 1 reports a save, kind 0 applies
 * a stored reminder, and any other kind only hides the loading state.
 */
package app.device.presenter

import reminder.BoReminderPresenter
import com.example.blesdk.bean.function.BoReminderBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.BoReminderActivity
import json.JsonUtils
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

class ReminderResultHandler(val target: BoReminderPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds other than 0 and 1 still cast value to Long, throwing if it is anything else,
        // before hiding the loading state.
        when (kind) {
            1 -> {
                // Throws if value is null or not a Long; an id of 0 or less goes to the screen's
                // own failure display, and a successful save leaves the screen open.
                val rowId = value as Long
                (target.baseView as XXBaseActivity<*, *>).hideLoading()
                when {
                    rowId > 0L -> {
                        ToastUtils.show(R.string.str_save_success)
                    }
                    else -> (target.baseView as BoReminderActivity).showSaveFailed()
                }
            }
            0 -> {
                // A null setting leaves the screen unchanged.
                val dataSetting = value as DataSetting?
                if (dataSetting != null) {
                    val reminderBean = JsonUtils.fromJson(dataSetting.dataValue, object : TypeToken<BoReminderBean>() {}.type) as BoReminderBean
                    (target.baseView as BoReminderActivity).applyReminder(reminderBean)
                }
            }
            else -> { value as Long; (target.baseView as XXBaseActivity<*, *>).hideLoading() }
        }
    }
}
