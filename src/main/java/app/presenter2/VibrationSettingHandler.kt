/*
 * Applies stored vibration settings to TRingVibrationActivity and reports the outcome of saving
 * them. caseIndex 0 loads the settings, and any other index handles the save result.
 */
package app.presenter2

import toast.ToastUtils
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingVibrationActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2

class VibrationSettingHandler(
    val owner: VibrationPresenter,
    val caseIndex: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                // A null setting leaves the screen's current level and count untouched; otherwise
                // both are copied into the activity's bean before the display is redrawn.
                val setting = p1 as DataSetting?
                if (setting != null) {
                    val token = BrightVibrationType()
                    val cfg = j6_2.a(setting.getDataValue(), token.type) as BrightVibrationBean
                    val view = (owner.baseView as TRingVibrationActivity)
                    view.vibrationBean.level = cfg.getLevel()
                    view.vibrationBean.count = cfg.getCount()
                    view.updateDisplay()
                }
                return Unit
            }
            else -> {
                val res = p1 as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                // Any positive save result counts as success, and zero or a negative value shows
                // the failure message.
                if (res > 0) {
                    ToastUtils.show(R.string.str_save_success)
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
                return Unit
            }
        }
    }
}
