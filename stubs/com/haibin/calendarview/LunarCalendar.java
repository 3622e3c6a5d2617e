// Stand-in for Haibin's CalendarView lunar helper (com.haibin:calendarview, an AAR). The library's
// lunar tables are not rebuilt here: a day's lunar text is its solar day of month.
package com.haibin.calendarview;

public final class LunarCalendar {
    private LunarCalendar() {
    }

    /** Fills the lunar text of a day. */
    public static void setupLunarCalendar(Calendar calendar) {
        calendar.setLunar(String.valueOf(calendar.getDay()));
    }
}
