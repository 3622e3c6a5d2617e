package listener

import com.example.test.ui.testui.TRingPCycleStatisticsActivity
import com.haibin.calendarview.CalendarView

/** Month pager listener of the cycle statistics screen: [target] shows the month moved to. */
class MonthChangeHandler(val target: Any) : CalendarView.OnMonthChangeListener {
    override fun onMonthChange(year: Int, month: Int) {
        (target as TRingPCycleStatisticsActivity).showMonth(year, month)
    }
}
