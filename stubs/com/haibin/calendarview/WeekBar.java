// Stand-in for Haibin's CalendarView week-day header (com.haibin:calendarview, an AAR). Subclasses add
// the day views; hooks (the names the app overrides): c(weekStart) when the week start changes,
// b(day, weekStart) when a day is selected; a(index, weekStart) gives the short day name of a column.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Short name of the day in column index for a week starting on weekStart (1 = Sunday .. 7 = Saturday). */
    public String a(int index, int weekStart) {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        int day = ((index + weekStart - 1) % 7) + 1;
        return names[day];
    }

    public void b(Calendar calendar, int weekStart) {
    }

    public void c(int weekStart) {
    }
}
