/*
 * Handles GameWatchAppPresenter results according to kind. With kind 0, a loaded DataSetting is
 * parsed into a GameChildAppBean and applied to the activity; a null setting is ignored. With any
 * other kind, the value is the Long row id of a save.
 */
package app.device.presenter

import toast.ToastUtils
import com.example.blesdk.bean.function.GameChildAppBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.device.activity.GameWatchAppActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import ke.a_2

class GameAppCallback(
    val owner: GameWatchAppPresenter,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    val bean = j6_2.a(setting.dataValue, object : a_2<GameChildAppBean>() {}.b) as GameChildAppBean
                    (owner.view as GameWatchAppActivity).applyChildAppData(bean)
                }
            }
            else -> {
                val rowId = value as Long
                owner.view.hideProgress()
                // A positive row id shows the success toast and leaves the screen via
                // onBackPressed. Zero or below only shows the failure toast, so the user stays on
                // the screen to retry.
                if (rowId > 0) {
                    val activity = owner.view as GameWatchAppActivity
                    ToastUtils.show(R.string.str_save_success)
                    activity.onBackPressed()
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
        }
    }
}
