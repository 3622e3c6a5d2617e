package contract

import android.content.Context
import presenter.ReminderView

/** The feedback screens: a message to show, and a feedback the server took. */
interface FeedbackView : ReminderView {
    fun getContext(): Context = getContext2()

    fun getViewContext(): Context = getContext()

    fun showMessage(msg: String)

    fun onFeedbackSuccess() {}
}
