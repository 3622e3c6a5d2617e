/*
 * Observer for the family friend actions: kind picks the message shown on success (0 accepted, 1
 * declined, 2 deleted, any other value edited). On a successful response it refreshes the friend
 * list, hides progress and shows that toast. A response that is missing or not successful goes to
 * onRequestError with the server code and message. A transport failure gives the network error
 * text for every kind. The page is read from presenter.baseView on each access, so it always
 * reflects the presenter's current view.
 */
package app.presenter2

import app.common.ResponseObserver
import com.example.network.base.HttpModel
import com.example.test.R
import com.example.test.ui.testui.TRingFamilyActivity
import com.example.test.utils.CameraCompatHelper
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class FamilyRequestCallback(
    private val presenter: FamilyDataPresenter,
    activity: TRingFamilyActivity,
    helper: CameraCompatHelper,
    private val kind: Int
) : ResponseObserver(activity, helper) {
    /** The family screen that the presenter serves. */
    private val page: TRingFamilyActivity
        get() = presenter.baseView as TRingFamilyActivity

    override fun onSuccess(data: Any?) {
        // A null model is allowed and takes the error branch of whichever kind is active.
        val model = data as HttpModel<*>?
        when (kind) {
            0 -> {
                l6_2.c("register ->" + j6_2.c(model))
                // Comparing with true treats a null model or a null flag as failure, so a null
                // response becomes onRequestError(-1, "").
                val accepted = model?.isSuccess == true
                if (accepted) {
                    page.refreshFriendList()
                    page.hideProgress()
                    page.showToast(R.string.str_family_friend_has_accepted)
                } else {
                    // On this error path the callback does not hide progress, so the page's
                    // onRequestError handles the busy state.
                    page.onRequestError(
                        model?.code ?: -1,
                        model?.msg ?: ""
                    )
                }
            }

            1 -> {
                l6_2.c("register ->" + j6_2.c(model))
                // Same steps as kind 0; only the toast text differs.
                val ok = model?.isSuccess == true
                if (ok) {
                    page.refreshFriendList()
                    page.hideProgress()
                    page.showToast(R.string.str_family_friend_has_declined)
                } else {
                    page.onRequestError(
                        model?.code ?: -1,
                        model?.msg ?: ""
                    )
                }
            }

            2 -> {
                l6_2.c("register ->" + j6_2.c(model))
                // Same steps as kind 0, with the delete success toast.
                if (model?.isSuccess == true) {
                    page.refreshFriendList()
                    page.hideProgress()
                    page.showToast(R.string.str_family_friend_delete_success)
                } else {
                    page.onRequestError(
                        model?.code ?: -1,
                        model?.msg ?: ""
                    )
                }
            }

            else -> {
                l6_2.c("register ->" + j6_2.c(model))
                // Every kind not 0 to 2 lands here and shows the edit success toast.
                if (model?.isSuccess == true) {
                    page.refreshFriendList()
                    page.hideProgress()
                    page.showToast(R.string.str_family_friend_edit_success)
                } else {
                    page.onRequestError(
                        model?.code ?: -1,
                        model?.msg ?: ""
                    )
                }
            }
        }
    }

    /**
     * Every kind reacts the same way. The throwable is only passed to j6_2.c, and the page gets
     * the transport code with the localized network error text.
     */
    override fun onFailure(code: Int, e: Throwable?) {
        when (kind) {
            0 -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                page.onRequestError(
                    code,
                    page.getString(R.string.str_network_error) ?: ""
                )
            }

            1 -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                page.onRequestError(
                    code,
                    page.getString(R.string.str_network_error) ?: ""
                )
            }

            2 -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                page.onRequestError(
                    code,
                    page.getString(R.string.str_network_error) ?: ""
                )
            }

            else -> {
                l6_2.c("onServeError error ->" + j6_2.c(e))
                page.onRequestError(
                    code,
                    page.getString(R.string.str_network_error) ?: ""
                )
            }
        }
    }
}
