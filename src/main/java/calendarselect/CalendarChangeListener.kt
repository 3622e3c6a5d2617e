package calendarselect

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

/** A screen that follows the day picked in its month calendar, under the name it handles it by. */
interface CalendarChangeListener : CalendarView.OnCalendarSelectListener {
    fun onCalendarSelected(calendar: Calendar?)

    override fun onCalendarSelect(calendar: Calendar?) = onCalendarSelected(calendar)
}
