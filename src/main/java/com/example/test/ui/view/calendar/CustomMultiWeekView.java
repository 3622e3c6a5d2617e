/*
 * Draws one day of a multi-select week row: an outlined circle for marked days, a joined band for
 * selected days, and the day number with a paint chosen by selection, scheme, today, month and
 * range. All shapes are centred at p / 2 with no y offset. Their size comes from mRadius, which is
 * 0 until g() runs.
 */
package com.example.test.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiWeekView;

public class CustomMultiWeekView extends MultiWeekView {

    public int mRadius;

    public CustomMultiWeekView(Context context) {
        super(context);
    }

    @Override
    public final void j(Canvas canvas, int x) {
        // g() sets paint h to STROKE, so this circle is drawn as an outline ring.
        int cx = x + q / 2;
        int cy = p / 2;
        canvas.drawCircle(cx, cy, mRadius, h);
    }

    /**
     * @param canvas        canvas
     * @param x             x
     * @param hasPreScheme  前面的一个日期是否被选中
     * @param isNextScheme  后面的一个日期是否被选中
     */
    @Override
    public final void k(Canvas canvas, int x, boolean hasPreScheme, boolean isNextScheme) {
        int cx = x + q / 2;
        int cy = p / 2;
        Paint paint = i;
        // The neighbour flags join selections into one band. Both neighbours give a full-width
        // rectangle; one neighbour gives a half rectangle toward it plus a circle cap; none gives
        // a lone circle. With x = 0, q = 100, p = 80 and mRadius 32, the band covers y 8..72.
        if (hasPreScheme) {
            if (isNextScheme) {
                canvas.drawRect(x, cy - mRadius, x + q, cy + mRadius, paint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, paint);
                canvas.drawCircle(cx, cy, mRadius, paint);
            }
        } else if (isNextScheme) {
            canvas.drawRect(cx, cy - mRadius, x + q, cy + mRadius, paint);
            canvas.drawCircle(cx, cy, mRadius, paint);
        } else {
            //本周只有这一个
            canvas.drawCircle(cx, cy, mRadius, paint);
        }

    }

    /**
     * @param canvas     canvas
     * @param calendar   Calendar
     * @param x          X
     * @param hasScheme  hasScheme
     * @param isSelected isSelected
     */
    @Override
    public final void l(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        float baselineY = r;
        int cx = x + q / 2;
        //paint color
        boolean isInRange = b(calendar);
        c();
        // Selected days return early with k. Otherwise today always uses l, marked in-month
        // in-range days use j, unmarked ones use b, and the rest use c.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
            return;
        }
        Paint paint = c;

        if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange ? j : paint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange ? this.b : paint);
        }
    }

    @Override
    public final void g() {
        mRadius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }
}
