// Stand-in for Haibin's CalendarView (com.haibin:calendarview, an AAR): a week-day header above a
// month grid that share one set of settings (a). The app hands in its own header and grid views.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

public class CalendarView extends LinearLayout {
    public final CalendarViewDelegate a = new CalendarViewDelegate();
    private WeekBar weekBar;
    private BaseView dayGrid;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setWeekBar(WeekBar bar) {
        if (weekBar != null) {
            removeView(weekBar);
        }
        weekBar = bar;
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.c(a.weekStart);
    }

    /** Shows the given month or week grid below the header. */
    public void setDayGrid(BaseView grid) {
        if (dayGrid != null) {
            removeView(dayGrid);
        }
        dayGrid = grid;
        grid.a = a;
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Marks days: the map is keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        a.schemeDates = schemeDates;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child instanceof BaseView) {
                child.invalidate();
            }
        }
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        a.W = minYear;
        a.Y = minMonth;
        a.a0 = minDay;
        a.X = maxYear;
        a.Z = maxMonth;
        a.b0 = maxDay;
    }

    public Calendar getSelectedCalendar() {
        return a.selectedCalendar;
    }
}
