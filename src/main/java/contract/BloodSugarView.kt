package contract

import presenter.ReminderView

/** The blood sugar measuring screen as its presenter and measurer see it. */
interface BloodSugarView : ReminderView
