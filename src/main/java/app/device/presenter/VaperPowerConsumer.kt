package app.device.presenter

import com.example.test.R
import com.example.test.ui.XXBaseActivity
import toast.ToastUtils

/**
 * Takes the result of storing the vaper power the device accepted (kind 1): loading hides, a
 * positive row id confirms and closes the screen, anything else reports the failure.
 */
class VaperPowerConsumer(val presenter: VaperPowerPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val activity = presenter.baseView as XXBaseActivity<*, *>
        activity.hideLoading()
        if ((result as Long) > 0L) {
            ToastUtils.show(R.string.str_save_success)
            activity.onBackPressed()
        } else {
            ToastUtils.show(R.string.str_save_fail)
        }
    }
}
