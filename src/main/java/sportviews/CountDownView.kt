package sportviews

import presenter.ReminderView

/** The countdown screen that opens a sport, as its presenter sees it. */
interface CountDownView : ReminderView
