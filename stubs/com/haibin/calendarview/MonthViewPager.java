// Stand-in for Haibin's CalendarView month pager (com.haibin:calendarview, an AAR): the index of
// the month shown, counted from the calendar's first month. v(item, smooth) moves to a month,
// z() redraws the shown month.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.FrameLayout;

public class MonthViewPager extends FrameLayout {
    private int currentItem;

    public MonthViewPager(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void v(int item, boolean smoothScroll) {
        currentItem = item;
        z();
    }

    public void z() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }
}
