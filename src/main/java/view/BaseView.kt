package view

import android.content.Context
import presenter.ReminderView

/** The view a presenter talks to: the ReminderView contract, with its context as viewContext. */
interface BaseView : ReminderView {
    fun viewContext(): Context = getContext2()
}
