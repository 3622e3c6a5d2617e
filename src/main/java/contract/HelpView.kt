package contract

import android.content.Context
import presenter.ReminderView

/** The background-running help page. */
interface HelpView : ReminderView {
    fun getContext(): Context = getContext2()
}
