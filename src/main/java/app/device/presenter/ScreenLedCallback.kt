/*
 * Handles the two kinds of result for the LED brightness screen, chosen by mode. Mode 0 takes a
 * loaded DataSetting, turns its dataValue into a BrightScreenLedBean and applies it to the view.
 * Any other mode takes a save result as a Long, hides progress and reports success or failure.
 */
package app.device.presenter

import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScreenLedLevelActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

class ScreenLedCallback(val target: ScreenLedLightPresenter, val mode: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // Loaded LED setting: parse the stored JSON and show it.
                val setting = result as DataSetting?
                if (setting != null) {
                    // The anonymous subclass keeps BrightScreenLedBean as its runtime type, so
                    // typeCapture.type can be passed on.
                    val typeCapture = object : TypeToken<BrightScreenLedBean>() {}
                    val bean = j6_2.a(setting.dataValue, typeCapture.type) as BrightScreenLedBean
                    (target.baseView as ScreenLedLevelActivity).applyLedSetting(bean)
                }
            }
            else -> {
                // Save result: a positive row id means the setting was stored.
                val code = result as Long
                (target.baseView as XXBaseActivity<*, *>).hideProgress()
                // Example: row id 5 shows a success toast and leaves the screen through
                // onBackPressed, while 0 or -1 keeps the user there with a failure toast.
                if (code > 0) {
                    val view = target.baseView as ScreenLedLevelActivity
                    ToastUtils.show(R.string.str_save_success)
                    view.onBackPressed()
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
        }
    }
}
