package calendar

import com.haibin.calendarview.CalendarView

/** A screen that follows the day picked in its month calendar. */
interface CalendarChangeListener : CalendarView.OnCalendarSelectListener
