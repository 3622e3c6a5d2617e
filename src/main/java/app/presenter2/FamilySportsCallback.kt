/*
 * Handles network responses for the family sports screen. Type 0 handles the device support
 * response. Any other type handles the member data response. The device support result is stored
 * on the activity and redrawn using memberData cached from an earlier member response. Member data
 * failures hide progress and show a toast.
 */
package app.presenter2

import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.network.bean.DeviceSupportBean
import com.example.network.bean.MemberFriendDataBean
import com.example.test.R
import com.example.test.ui.testui.TRingFamilySportsActivity
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class FamilySportsCallback(
    val presenter: LoadingPresenter,
    activity: TRingFamilySportsActivity,
    loading: CameraCompatHelper,
    val type: Int
) : ResponseObserver(activity, loading) {
    /**
     * A failed device support request clears deviceSupport and redraws only when memberData is
     * present. Other failures are logged and shown as a network error.
     */
    override fun onFailure(code: Int, error: Throwable) {
        when (type) {
            0 -> {
                (presenter.view as TRingFamilySportsActivity).apply {
                    deviceSupport = null
                    memberData?.let { updateUI(it) }
                }
            }

            else -> {
                l6_2.c("onServeError error ->${j6_2.c(error)}")
                (presenter.view as TRingFamilySportsActivity).apply {
                    hideProgress()
                    showToast(R.string.str_network_error)
                }
            }

        }
    }

    override fun onSuccess(response: Any?) {
        when (type) {
            0 -> {
                // isSuccess == true treats a null flag as failure, which also clears
                // deviceSupport.
                val response1 = response as HttpModel<*>?
                if (response1 != null && response1.isSuccess == true) {
                    (presenter.view as TRingFamilySportsActivity).apply {
                        deviceSupport = response1.results as DeviceSupportBean?
                        memberData?.let { updateUI(it) }
                    }
                } else {
                    (presenter.view as TRingFamilySportsActivity).apply {
                        deviceSupport = null
                        memberData?.let { updateUI(it) }
                    }
                }
            }

            else -> {
                val model = response as HttpModel<*>?
                l6_2.c("familyData ->${j6_2.c(model)}")
                if (model != null && model.isSuccess == true) {
                    // On success, results must be non-null, or !! throws NullPointerException.
                    val fDBean = (model.results as MemberFriendDataBean?)!!
                    (presenter.view as TRingFamilySportsActivity).apply {
                        hideProgress()
                        // The member data is cached before drawing, so a device support response
                        // that arrives later can redraw with it.
                        memberData = fDBean
                        updateUI(fDBean)
                    }
                } else {
                    (presenter.view as TRingFamilySportsActivity).apply {
                        hideProgress()
                        // The server's msg is shown when present. Otherwise the generic network
                        // error string is used.
                        showToast(model?.msg ?: getString(R.string.str_network_error))
                    }
                }
            }
        }
    }
}
