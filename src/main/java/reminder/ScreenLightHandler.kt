/*
 * Handles ScreenLightPresenter results. Index 0 takes a Long save result. Any other index takes a
 * stored DataSetting and shows it on the ScreenLightActivity as a BrightScreenBean.
 */
package reminder

import com.example.blesdk.bean.function.BrightScreenBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.ScreenLightActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

class ScreenLightHandler (
    @JvmField val owner: ScreenLightPresenter,
    @JvmField val `_index`: Int,
) : (Any?) -> Unit {

    override fun invoke(raw: Any?) {
        when (`_index`) {
            0 -> {
                val it = raw as Long
                (owner.baseView as XXBaseActivity<*, *>).hideProgress()
                // Above zero counts as saved: a success toast shows, then onBackPressed leaves the
                // screen. Zero or below shows a failure toast and keeps the screen open, so the
                // user can try again.
                if (it > 0) {
                    val activity = owner.baseView as ScreenLightActivity
                    ToastUtils.show(R.string.str_save_success)
                    activity.onBackPressed()
                } else {
                    owner.baseView as ScreenLightActivity
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
            else -> {
                // With no stored setting, the view keeps its current values.
                val it = raw as DataSetting? ?: return
                val bean = j6_2.a<BrightScreenBean>(
                    it.dataValue,
                    object : TypeToken<BrightScreenBean>() {}.type )
                (owner.baseView as ScreenLightActivity).applyBrightScreenBean(bean)
            }
        }
    }
}
