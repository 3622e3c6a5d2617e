/*
 * Submits a feedback form for the logged-in user: it shows loading, reads the user id from
 * UserSettingsStore, and sends the description, images and contact fields through
 * UserApi.feedback. The reply goes to a RequestCallback.
 */
package app.account

import app.callback2.RequestCallback
import presenter.ReminderView
import app.mvp.base.BasePresenter
import app.network.request.UserRequest
import contract.FeedbackView
import com.example.network.api.UserApi
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2

class FeedbackPresenter(view: ReminderView) : BasePresenter(view) {
    override fun detach() { }

    fun submitFeedback(desc: String, images: String?, phone: String?, email: String?) {
        (baseView as XXBaseActivity<*, *>).showLoading()
        val request = UserRequest.instance
        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        // With no logged-in user, the request still goes out, with an empty user id.
        val userId = UserSettingsStore.instance?.getLoggedUser()?.userId ?: ""
        // desc, images, phone and email are passed as given, so null images or contact fields
        // reach the API unchanged.
        val feedbackRequest = (request.api as UserApi).feedback(desc, "", "", images, phone, email, userId)
        val scheduled = f6_2.c(feedbackRequest)
        // The view is cast to XXBaseActivity above and to FeedbackView here, so it must be both or
        // the submission throws.
        val context = (baseView as FeedbackView).getViewContext()
        // Handling of the response, including the loading state, is left to RequestCallback kind
        // 9.
        scheduled.subscribe(RequestCallback(this, context, CameraCompatHelper.getInstance(), 9))
    }
}
