/*
 * Handles replies to privacy-screen requests, casting the presenter's view to PrivacySafeActivity
 * or XXBaseActivity. A which of 0 treats the reply as a clear-data call and shows a toast on
 * success. Any other value treats it as the switch list, stores it with setPrivacy and passes it
 * to onSwitches. Every success and failure path hides the progress indicator.
 */
package app.account

import com.example.network.base.HttpModel
import com.example.network.bean.SwitchBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.mine.activity.PrivacySafeActivity
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.example.test.utils.UserSettingsStore
import app.common.ResponseObserver

class PrivacySafeCallback(
    val presenter: HomePresenter,
    activity: PrivacySafeActivity,
    sync: CameraCompatHelper,
    val which: Int
) : ResponseObserver(activity, sync) {
    override fun onSuccess(model: Any?) {
        val httpModel = model as HttpModel<*>?
        when (which) {
            0 -> {
                l6_2.c("onSuccess ->" + j6_2.c(httpModel))
                // A failed clear-data reply only hides progress; no error is shown.
                if (httpModel?.isSuccess == true) {
                    (presenter.baseView as XXBaseActivity<*, *>).showToast(R.string.str_clear_data_success)
                }
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
            }
            else -> {
                l6_2.c("onSuccess ->" + j6_2.c(httpModel))
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()

                // When isSuccess is not true, including a null model, handleError gets the reply's
                // code and message, or -1 and an empty string.
                if (httpModel?.isSuccess == true) {
                    val results = httpModel.results as Collection<*>?
                    if (results.isNullOrEmpty()==false) {
                        @Suppress("UNCHECKED_CAST")
                        val list = httpModel.results as List<SwitchBean>
                        // The switches are stored before the activity gets them, so the store
                        // already holds the new list when onSwitches runs.
                        UserSettingsStore.getInstance()?.setPrivacy(list)
                        (presenter.baseView as PrivacySafeActivity).onSwitches(list)
                    }
                } else {
                    (presenter.baseView as PrivacySafeActivity).handleError(httpModel?.code ?: -1, httpModel?.msg ?: "")
                }
            }
        }
    }
    /**
     * Both which values react alike: they log the throwable, hide progress and report the
     * network-error string with the given code.
     */
    override fun onFailure(code: Int, throwable: Throwable?) {
        when (which) {
            0 -> {
                l6_2.c("onServeError error ->" + j6_2.c(throwable))
                (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
                val activity = presenter.baseView as PrivacySafeActivity
                activity.handleError(code, activity.getString(R.string.str_network_error) ?: "")
            } else -> {
            (presenter.baseView as XXBaseActivity<*, *>).hideProgress()
            l6_2.c("onServeError error ->" + j6_2.c(throwable))
            val activity = presenter.baseView as PrivacySafeActivity
            activity.handleError(code, activity.getString(R.string.str_network_error) ?: "")
        }
        }
    }
}
