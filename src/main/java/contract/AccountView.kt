package contract

import android.content.Context
import presenter.ReminderView

/** The account safety screen as its presenter sees it. */
interface AccountView : ReminderView {
    fun getContext(): Context = getContext2()
}
