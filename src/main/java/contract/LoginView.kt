package contract

import android.content.Context
import presenter.ReminderView

/** The log-in screen as its presenter sees it. */
interface LoginView : ReminderView {
    fun getContext(): Context = getContext2()
}
