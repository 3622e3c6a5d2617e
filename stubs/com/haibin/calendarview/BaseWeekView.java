// Stand-in for Haibin's CalendarView week row (com.haibin:calendarview, an AAR): the seven days of the
// week holding a date; g() is the hook run once the cell size is known.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class BaseWeekView extends BaseView {
    public BaseWeekView(Context context) {
        super(context);
        java.util.Calendar now = java.util.Calendar.getInstance();
        setup(CalendarUtil.make(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH), now.get(java.util.Calendar.MONTH) + 1));
    }

    /** Shows the week that holds the given day. */
    public void setup(Calendar day) {
        o.clear();
        int offset = ((day.getWeek() - (a.weekStart - 1)) % 7 + 7) % 7;
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(day.getYear(), day.getMonth() - 1, day.getDay());
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        for (int n = 0; n < 7; n++) {
            o.add(CalendarUtil.make(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH), day.getMonth()));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        v = o.indexOf(a.selectedCalendar);
        invalidate();
    }

    /** Selects a day of this week as if it were tapped. */
    public void performClickCalendar(Calendar calendar, boolean isNotice) {
        int index = o.indexOf(calendar);
        if (index < 0 || !b(calendar)) {
            return;
        }
        select(calendar);
        v = index;
        if (isNotice && clickListener != null) {
            clickListener.onCalendarClick(calendar);
        }
        invalidate();
    }

    public void g() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize(p, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int hh, int oldw, int oldh) {
        super.onSizeChanged(w, hh, oldw, oldh);
        measureCells(w);
        g();
    }

    @Override
    protected int indexAt(float x, float y) {
        if (q == 0) {
            return -1;
        }
        int col = (int) (x / q);
        return col > 6 ? -1 : col;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (q == 0) {
            measureCells(getWidth());
            g();
        }
        c();
        for (int index = 0; index < o.size(); index++) {
            drawCell(canvas, o.get(index), index, index * q);
        }
    }

    protected abstract void drawCell(Canvas canvas, Calendar calendar, int index, int x);
}
