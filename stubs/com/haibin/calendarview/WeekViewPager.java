// Stand-in for Haibin's CalendarView week pager (com.haibin:calendarview, an AAR): holds the week
// rows of a calendar, which share its settings (e0). y(day) shows the week of a day, z() redraws.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class WeekViewPager extends FrameLayout {
    public final CalendarViewDelegate e0;
    /** Set while the pager is moved by code rather than by a swipe. */
    public boolean isUsingScrollToCalendar;

    public WeekViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        this.e0 = delegate;
    }

    public void y(Calendar day) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseWeekView) {
                ((BaseWeekView) child).setup(day);
            }
        }
    }

    public void z() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }
}
