// Stand-in for Haibin's CalendarView settings (com.haibin:calendarview, an AAR): the selectable range,
// week start and selection. W/X = min/max year, Y/Z = min/max month, a0/b0 = min/max day (the
// names the app's views read).
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CalendarViewDelegate {
    public int W = 1971;
    public int X = 2055;
    public int Y = 1;
    public int Z = 12;
    public int a0 = 1;
    public int b0 = 31;
    /** 1 = Sunday, 2 = Monday, 7 = Saturday. */
    public int weekStart = 1;
    public Calendar selectedCalendar;
    public final List<Calendar> multiSelected = new ArrayList<>();
    public Calendar rangeStart;
    public Calendar rangeEnd;
    public Map<String, Calendar> schemeDates;
    /** Today's month, the pager index of that month, the day the pagers point at, and the
     *  selection mode (0 = a day is selected as the pagers move). */
    public Calendar currentMonthDate = createCurrentDate();
    public int currentMonthItem;
    public Calendar indexCalendar;
    public int selectMode;
    /** What a month page selects when the pagers move: 0 = the index day (capped to the month), else the 1st. */
    public int mDefaultCalendarSelectDay;
    /** 0 = every month shows six rows; otherwise the pager's height follows the month's rows. */
    public int mMonthViewShowMode;
    public CalendarView.OnMonthChangeListener mMonthChangeListener;
    public CalendarView.OnCalendarSelectListener mCalendarSelectListener;

    /** Today, marked as the current day of the current month. */
    public Calendar createCurrentDate() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return CalendarUtil.make(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH), now.get(java.util.Calendar.MONTH) + 1);
    }

    /** Gives the selected day the scheme set for its date, or clears it. */
    public void updateSelectCalendarScheme() {
        if (selectedCalendar == null) {
            return;
        }
        Calendar scheme = schemeDates == null ? null : schemeDates.get(selectedCalendar.toString());
        selectedCalendar.setScheme(scheme == null ? null : scheme.getScheme());
        selectedCalendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
    }

    public Calendar getMinRangeCalendar() {
        Calendar c = new Calendar();
        c.setYear(W);
        c.setMonth(Y);
        c.setDay(a0);
        return c;
    }

    public Calendar getMaxRangeCalendar() {
        Calendar c = new Calendar();
        c.setYear(X);
        c.setMonth(Z);
        c.setDay(b0);
        return c;
    }
}
