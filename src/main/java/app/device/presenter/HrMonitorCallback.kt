/*
 * Handles HrWatcherPresenter results according to kind. With kind 0, a loaded DataSetting is
 * parsed into an HrMonitorBean and applied to HrWatcherActivity; a null setting is ignored. With
 * any other kind, the value is the Long row id of a save.
 */
package app.device.presenter

import toast.ToastUtils
import com.example.blesdk.bean.function.HrMonitorBean
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.device.activity.HrWatcherActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import ke.a_2

class HrMonitorCallback(
    val owner: HrWatcherPresenter,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val setting = value as DataSetting?
                if (setting != null) {
                    val hrMonitorBean = j6_2.a(setting.dataValue, object : a_2<HrMonitorBean>() {}.b) as HrMonitorBean
                    (owner.view as HrWatcherActivity).applyHrMonitorBean(hrMonitorBean)
                }
            }
            else -> {
                val rowId = value as Long
                owner.view.hideProgress()
                // A positive row id shows the success toast and closes the screen via
                // onBackPressed. Zero or below only shows the failure toast and leaves the screen
                // open.
                if (rowId > 0) {
                    val activity = owner.view as HrWatcherActivity
                    ToastUtils.show(R.string.str_save_success)
                    activity.onBackPressed()
                } else {
                    ToastUtils.show(R.string.str_save_fail)
                }
            }
        }
    }
}
