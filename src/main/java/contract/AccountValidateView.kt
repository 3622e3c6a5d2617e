package contract

import android.content.Context
import presenter.ReminderView

/** The register, bind, cancel-account and password screen as its presenter sees it. */
interface AccountValidateView : ReminderView {
    fun getViewContext(): Context = getContext2()
}
