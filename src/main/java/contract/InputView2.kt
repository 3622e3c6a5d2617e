package contract

import android.content.Context
import presenter.ReminderView

/** The text input screen (nick name, alarm and schedule names, the ring's Bluetooth name). */
interface InputView2 : ReminderView {
    fun getContext(): Context = getContext2()
}
