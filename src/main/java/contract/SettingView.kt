package contract

import android.content.Context
import presenter.ReminderView

/** The settings screen as its presenter sees it. */
interface SettingView : ReminderView {
    fun getContext(): Context = getContext2()

    fun getViewContext(): Context? = getContext()
}
