/*
 * Routes a background result to the no-disturb screen by kind: kind 0 reports a save and closes
 * the screen on success, and any other kind parses a stored setting's JSON into a DNDModelBean and
 * shows it.
 */
package app.device.presenter

import com.example.blesdk.bean.function.DNDModelBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.NoDisturbActivity
import json.JsonUtils
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

class NoDisturbResultHandler(val presenter: NoDisturbPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Throws if value is null or not a Long; only ids above 0, such as 1, count as
                // saved, while 0 or -1 shows the failure toast and keeps the screen open.
                val rowId = value as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideLoading()
                when {
                    rowId > 0L -> { ToastUtils.show(R.string.str_save_success); (presenter.baseView as NoDisturbActivity).onBackPressed() }
                    else -> ToastUtils.show(R.string.str_save_fail)
                }
            }
            else -> {
                // A null setting leaves the screen unchanged.
                val dataSetting = value as DataSetting?
                if (dataSetting != null) {
                    // The anonymous TypeToken subclass keeps the generic type for Gson.
                    val dndModelBean = JsonUtils.fromJson(dataSetting.dataValue, object : TypeToken<DNDModelBean>() {}.type) as DNDModelBean
                    (presenter.baseView as NoDisturbActivity).updateDndModel(dndModelBean)
                }
            }
        }
    }
}
