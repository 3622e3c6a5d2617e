// Stand-in part of Haibin's CalendarView (com.haibin:calendarview, an AAR): the range selection rule
// shared by the range month and week views.
package com.haibin.calendarview;

final class RangeSelection {
    private RangeSelection() {
    }

    static boolean contains(CalendarViewDelegate a, Calendar calendar) {
        if (a.rangeStart == null) {
            return false;
        }
        if (a.rangeEnd == null) {
            return calendar.equals(a.rangeStart);
        }
        return calendar.compareTo(a.rangeStart) >= 0 && calendar.compareTo(a.rangeEnd) <= 0;
    }

    static void select(CalendarViewDelegate a, Calendar calendar) {
        if (a.rangeStart == null || a.rangeEnd != null || calendar.compareTo(a.rangeStart) < 0) {
            a.rangeStart = calendar;
            a.rangeEnd = null;
        } else {
            a.rangeEnd = calendar;
        }
        a.selectedCalendar = calendar;
    }
}
