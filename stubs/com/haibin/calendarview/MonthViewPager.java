// Stand-in for Haibin's CalendarView month pager (com.haibin:calendarview, an AAR): the index of
// the month shown, counted from the calendar's first month. v(item, smooth) moves to a month,
// z() redraws the shown month. updateMonthViewHeight works out the heights of the month shown and
// its neighbours from their row counts.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.FrameLayout;

public class MonthViewPager extends FrameLayout {
    private int currentItem;
    /** The calendar's settings, week pager, week-day header and enclosing layout (set by CalendarView). */
    public CalendarViewDelegate mDelegate = new CalendarViewDelegate();
    public WeekViewPager mWeekPager;
    public WeekBar mWeekBar;
    public CalendarLayout mParentLayout;
    /** Set while the pager is moved by code rather than by a swipe. */
    public boolean isUsingScrollToCalendar;
    /** Height of one week row, and the heights of the previous, shown and next months. */
    public int mItemHeight = (int) (52 * getResources().getDisplayMetrics().density);
    public int mPreViewHeight;
    public int mCurrentViewHeight;
    public int mNextViewHeight;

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

    /** Row heights of the month shown (month 1..12) and its neighbours; sets the shown height when rows vary. */
    public void updateMonthViewHeight(int year, int month) {
        mCurrentViewHeight = rowsOf(year, month) * mItemHeight;
        mPreViewHeight = (month == 1 ? rowsOf(year - 1, 12) : rowsOf(year, month - 1)) * mItemHeight;
        mNextViewHeight = (month == 12 ? rowsOf(year + 1, 1) : rowsOf(year, month + 1)) * mItemHeight;
        if (mDelegate.mMonthViewShowMode == 0) {
            return;
        }
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = mCurrentViewHeight;
            setLayoutParams(params);
        }
    }

    private int rowsOf(int year, int month) {
        if (mDelegate.mMonthViewShowMode == 0) {
            return 6;
        }
        int offset = ((CalendarUtil.weekOf(year, month, 1) - (mDelegate.weekStart - 1)) % 7 + 7) % 7;
        return (offset + CalendarUtil.getMonthDaysCount(year, month) + 6) / 7;
    }
}
