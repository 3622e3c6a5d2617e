/*
 * Draws one day of a range-selection week row with the same shapes as the multi-select week view:
 * an outlined mark circle, a selection band that joins neighbouring selected days, and a day
 * number coloured by state. g() must run before drawing, since it sets mRadius and the ring style.
 */
package com.example.test.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

public class CustomRangeWeekView extends RangeWeekView {

    public int mRadius;

    public CustomRangeWeekView(Context context) {
        super(context);
    }


    @Override
    public final void g() {
        // Integer division comes first: a minimum of 84 gives 16, then 16 * 2 = 32.
        mRadius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void j(Canvas canvas, int x) {
        int cx = x + q / 2;
        int cy = p / 2;
        canvas.drawCircle(cx, cy, mRadius, h);
    }

    @Override
    public final void k(Canvas canvas, int x, boolean isPreSelected, boolean isNextSelected) {
        int cx = x + q / 2;
        int cy = p / 2;
        Paint paint = i;
        // A day with a selected neighbour on only one side is a range end. The half rectangle
        // reaches toward that neighbour and the circle rounds off the outer end.
        if (isPreSelected) {
            if (isNextSelected) {
                canvas.drawRect(x, cy - mRadius, x + q, cy + mRadius, paint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, paint);
                canvas.drawCircle(cx, cy, mRadius, paint);
            }
        } else if (isNextSelected) {
            canvas.drawRect(cx, cy - mRadius, x + q, cy + mRadius, paint);
            canvas.drawCircle(cx, cy, mRadius, paint);
        } else {
            canvas.drawCircle(cx, cy, mRadius, paint);
        }
    }

    @Override
    public final void l(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = r;
        int cx = x + q / 2;
        // 不是当前月份或小于最小日期或最大日期
        boolean isInRange = b(calendar);
        c();
        // Selected text uses k and skips the scheme test; today takes l even when it is out of
        // range.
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
}
