// Stand-in for Haibin's CalendarView (com.haibin:calendarview, an AAR): a week-day header above a
// grid of days (a week row unless the app hands in its own month or week grid) that share one set
// of settings (a). Names the app's code calls: d(minYear, maxYear, maxMonth, maxDay) sets the
// range, e() selects today, f(...) sets the day text colours, g(color) the header text colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class CalendarView extends LinearLayout {
    /** Told when the user picks a day. */
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar);

        default void t(Calendar calendar) {
            onCalendarSelect(calendar);
        }
    }

    /** Told the year and month (1..12) that the month pager moves to. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public final CalendarViewDelegate a = new CalendarViewDelegate();
    /** The month pager, the week pager and the week-day header (the one set by setWeekBar). */
    public final MonthViewPager b = new MonthViewPager(getContext());
    public final WeekViewPager c = new WeekViewPager(getContext(), a);
    public WeekBar f;
    private WeekBar weekBar;
    private BaseView dayGrid;
    private OnCalendarSelectListener selectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        b.mDelegate = a;
        b.mWeekPager = c;
        WeekBar bar = new WeekBar(context);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(android.view.Gravity.CENTER);
            bar.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setWeekBar(bar);
        setDayGrid(new PlainWeekView(context));
    }

    public void setWeekBar(WeekBar bar) {
        if (weekBar != null) {
            removeView(weekBar);
        }
        weekBar = bar;
        f = bar;
        b.mWeekBar = bar;
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.c(a.weekStart);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() == 0) {
                ((TextView) child).setText(bar.a(i, a.weekStart));
            }
        }
    }

    /** Shows the given month or week grid below the header. */
    public void setDayGrid(BaseView grid) {
        if (dayGrid != null) {
            removeView(dayGrid);
        }
        dayGrid = grid;
        grid.a = a;
        grid.setOnCalendarClickListener(calendar -> {
            if (weekBar != null) {
                weekBar.b(calendar, a.weekStart);
            }
            if (selectListener != null) {
                selectListener.onCalendarSelect(calendar);
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        a.mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        a.mCalendarSelectListener = listener;
        selectListener = listener;
    }

    /** Marks days: the map is keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        a.schemeDates = schemeDates;
        if (dayGrid != null) {
            dayGrid.invalidate();
        }
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        a.W = minYear;
        a.Y = minMonth;
        a.a0 = minDay;
        a.X = maxYear;
        a.Z = maxMonth;
        a.b0 = maxDay;
        if (dayGrid != null) {
            dayGrid.invalidate();
        }
    }

    /** Range from the start of minYear to the given last day. */
    public void d(int minYear, int maxYear, int maxMonth, int maxDay) {
        setRange(minYear, 1, 1, maxYear, maxMonth, maxDay);
    }

    /** Selects today and shows it; the select listener is told, as for a picked day. */
    public void e() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        int month = now.get(java.util.Calendar.MONTH) + 1;
        Calendar today = CalendarUtil.make(now.get(java.util.Calendar.YEAR), month, now.get(java.util.Calendar.DAY_OF_MONTH), month);
        a.selectedCalendar = today;
        if (dayGrid instanceof BaseWeekView) {
            ((BaseWeekView) dayGrid).setup(today);
        } else if (dayGrid instanceof BaseMonthView) {
            ((BaseMonthView) dayGrid).setup(today.getYear(), today.getMonth());
        }
        if (weekBar != null) {
            weekBar.b(today, a.weekStart);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(today);
        }
    }

    /** Text colours of today, this month, other months and the two lunar lines. */
    public void f(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor, int curMonthLunarTextColor,
                  int otherMonthLunarTextColor) {
        if (dayGrid == null) {
            return;
        }
        dayGrid.l.setColor(curDayTextColor);
        dayGrid.b.setColor(curMonthTextColor);
        dayGrid.j.setColor(curMonthTextColor);
        dayGrid.c.setColor(otherMonthTextColor);
        dayGrid.d.setColor(curMonthLunarTextColor);
        dayGrid.f.setColor(otherMonthLunarTextColor);
        dayGrid.invalidate();
    }

    /** f under the library's own name, as the activity screen calls it. */
    public void setTextColor(int curDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        f(curDayTextColor, curMonthTextColor, otherMonthTextColor, curMonthLunarTextColor, otherMonthLunarTextColor);
    }

    /** Text colour of the week-day header. */
    public void g(int color) {
        if (weekBar == null) {
            return;
        }
        for (int i = 0; i < weekBar.getChildCount(); i++) {
            View child = weekBar.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    public Calendar getSelectedCalendar() {
        return a.selectedCalendar;
    }

    /** The week row shown when the app sets no grid of its own: day numbers, the selected one ringed. */
    private static final class PlainWeekView extends WeekView {
        PlainWeekView(Context context) {
            super(context);
        }

        @Override
        public void i(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + q / 2f, p - p / 8f, p / 16f, h);
        }

        @Override
        public boolean j(Canvas canvas, int x) {
            canvas.drawCircle(x + q / 2f, p / 2f, Math.min(q, p) / 3f, i);
            return true;
        }

        @Override
        public void k(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            android.graphics.Paint paint = isSelected ? this.k : calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c;
            canvas.drawText(String.valueOf(calendar.getDay()), x + q / 2f, r, paint);
        }
    }
}
