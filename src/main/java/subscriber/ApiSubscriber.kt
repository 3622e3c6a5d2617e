package subscriber

import app.account.HomePresenter
import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.network.bean.SwitchBean
import com.example.test.R
import com.example.test.ui.mine.activity.PrivacySafeActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * Reply to saving the privacy switches. The list is the one that was sent: a successful reply
 * stores it; any other reply reports its code on the screen.
 */
class ApiSubscriber(
    val switches: List<SwitchBean>,
    val presenter: HomePresenter,
    val view: PrivacySafeActivity,
    sync: CameraCompatHelper,
    val kind: Int
) : ResponseObserver(view, sync) {
    override fun onSuccess(model: Any?) {
        val httpModel = model as HttpModel<*>?
        l6_2.c("onSuccess ->" + j6_2.c(httpModel))
        view.hideProgress()
        if (httpModel?.isSuccess == true) {
            UserSettingsStore.getInstance()?.setPrivacy(switches)
        } else {
            view.handleError(httpModel?.code ?: -1, httpModel?.msg ?: "")
        }
    }

    override fun onFailure(code: Int, throwable: Throwable?) {
        l6_2.c("onServeError error ->" + j6_2.c(throwable))
        view.hideProgress()
        view.handleError(code, view.getString(R.string.str_network_error) ?: "")
    }
}
