package contract

import android.content.Context
import presenter.ReminderView

/** The my-QR-code screen as its presenter sees it. */
interface ActivityHost : ReminderView {
    fun getContext(): Context = getContext2()
}
