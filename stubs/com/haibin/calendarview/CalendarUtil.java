// Stand-in for Haibin's CalendarView date helpers (com.haibin:calendarview, an AAR).
package com.haibin.calendarview;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** Days in the month (month 1..12). */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    public static boolean isCalendarInRange(Calendar calendar, CalendarViewDelegate delegate) {
        if (calendar == null) {
            return false;
        }
        return calendar.compareTo(delegate.getMinRangeCalendar()) >= 0
                && calendar.compareTo(delegate.getMaxRangeCalendar()) <= 0;
    }

    /** Day of week of a date, 0 = Sunday. */
    static int weekOf(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /** Builds the calendar for a date, marking today and whether it lies in the given month. */
    static Calendar make(int year, int month, int day, int shownMonth) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setWeek(weekOf(year, month, day));
        c.setCurrentMonth(month == shownMonth);
        java.util.Calendar now = java.util.Calendar.getInstance();
        c.setCurrentDay(now.get(java.util.Calendar.YEAR) == year && now.get(java.util.Calendar.MONTH) + 1 == month
                && now.get(java.util.Calendar.DAY_OF_MONTH) == day);
        return c;
    }
}
