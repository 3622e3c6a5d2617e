package contract

import presenter.ReminderView

/** The heart rate reminder screen as its presenters see it. */
interface ActivityHostAlt : ReminderView
