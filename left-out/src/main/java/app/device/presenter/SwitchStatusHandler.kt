package app.device.presenter

import com.example.test.R
import com.example.test.ui.XXBaseActivity
import toast.ToastUtils

/**
 * Takes the result of storing the breathe setting. After a save the user made ([saved] true) the
 * screen's loading hides and a stored row confirms and closes it, while no row (no user or no
 * bound device) reports the failure; the copy stored after a device read ([saved] false) changes
 * nothing on screen.
 */
class SwitchStatusHandler(val presenter: BreatheSettingPresenter, val saved: Boolean) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (!saved) return
        val activity = presenter.baseView as XXBaseActivity<*, *>
        activity.hideLoading()
        if (((result as Long?) ?: 0L) > 0L) {
            ToastUtils.show(R.string.str_save_success)
            activity.onBackPressed()
        } else {
            ToastUtils.show(R.string.str_save_fail)
        }
    }
}
