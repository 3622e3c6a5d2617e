/*
 * Routes a background result to the screen-light screen by kind: kind 0 reports a save and closes
 * the screen on success, and any other kind parses a stored setting's JSON into a BrightScreenBean
 * and applies it.
 */
package app.device.presenter

import com.example.blesdk.bean.function.BrightScreenBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import json.JsonUtils
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

class ScreenLightResultHandler(val presenter: ScreenLightPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Throws if value is null or not a Long; an id such as 3 counts as saved, while 0
                // or -1 shows the failure toast.
                val rowId = value as Long
                (presenter.baseView as XXBaseActivity<*, *>).hideLoading()
                when {
                    rowId > 0L -> { ToastUtils.show(R.string.str_save_success); (presenter.baseView as ScreenLightActivity).onBackPressed() }
                    else -> ToastUtils.show(R.string.str_save_fail)
                }
            }
            else -> {
                // A null setting leaves the screen unchanged.
                val dataSetting = value as DataSetting?
                if (dataSetting != null) {
                    val brightScreenBean = JsonUtils.fromJson(dataSetting.dataValue, object : TypeToken<BrightScreenBean>() {}.type) as BrightScreenBean
                    (presenter.baseView as ScreenLightActivity).applyBrightScreenBean(brightScreenBean)
                }
            }
        }
    }
}
