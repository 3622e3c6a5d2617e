// Stand-in for Haibin's CalendarView month grid (com.haibin:calendarview, an AAR): the days of one
// month in whole weeks from the week start; h() is the hook run once the cell size is known.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Rows are only as many as the month needs, four to six, while the library's default month mode
 * always shows six rows.
 */
public abstract class BaseMonthView extends BaseView {
    protected int year;
    protected int month;
    protected int lineCount;

    public BaseMonthView(Context context) {
        super(context);
        java.util.Calendar now = java.util.Calendar.getInstance();
        setup(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1);
    }

    /** Shows the given month (1..12). */
    public void setup(int year, int month) {
        this.year = year;
        this.month = month;
        o.clear();
        int firstWeek = CalendarUtil.weekOf(year, month, 1);
        int offset = ((firstWeek - (a.weekStart - 1)) % 7 + 7) % 7;
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        int days = CalendarUtil.getMonthDaysCount(year, month);
        lineCount = (offset + days + 6) / 7;
        for (int n = 0; n < lineCount * 7; n++) {
            o.add(CalendarUtil.make(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH), month));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        v = o.indexOf(a.selectedCalendar);
        requestLayout();
        invalidate();
    }

    /** Hook run after the cell size is known. */
    public void h() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize(p * Math.max(1, lineCount), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int hh, int oldw, int oldh) {
        super.onSizeChanged(w, hh, oldw, oldh);
        measureCells(w);
        h();
    }

    @Override
    protected int indexAt(float x, float y) {
        if (q == 0 || p == 0) {
            return -1;
        }
        int col = (int) (x / q);
        int row = (int) (y / p);
        return col > 6 ? -1 : row * 7 + col;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (q == 0) {
            measureCells(getWidth());
            h();
        }
        c();
        for (int index = 0; index < o.size(); index++) {
            Calendar calendar = o.get(index);
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            drawCell(canvas, calendar, index, x, y);
        }
    }

    protected abstract void drawCell(Canvas canvas, Calendar calendar, int index, int x, int y);
}
