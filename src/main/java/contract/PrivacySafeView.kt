package contract

import android.content.Context
import presenter.ReminderView

/** The privacy screen as its presenter sees it. */
interface PrivacySafeView : ReminderView {
    fun getContext(): Context = getContext2()
}
