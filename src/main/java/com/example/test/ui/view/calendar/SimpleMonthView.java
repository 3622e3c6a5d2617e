/*
 * Draws one cell of a month grid: the day number with a paint chosen by selection, marks, today,
 * month and an allowed date range, a translucent disc behind today when it is not selected, and a
 * small dot below marked days. h() sets the circle and dot sizes that i, j and k read, so it must
 * run before they draw.
 */
package com.example.test.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_common.k6_2;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class SimpleMonthView extends MonthView {

    public int radius;
    public final Paint dotPaint = new Paint();
    public final Paint todayPaint = new Paint();
    public int dotRadius;
    public int dotMargin;

    public SimpleMonthView(Context context) {
        super(context);

        // todayPaint has alpha 0x33, so today's disc tints the cell rather than covering it.
        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0x332A9DA9);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(0xFFFF0000);

    }

    @Override
    public final void h() {
        radius = Math.min(q, p) / 5 * 2;
        dotRadius = k6_2.a(getContext(), 2.0F);
        dotMargin = k6_2.a(getContext(), 10.0F);
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void i(Canvas canvas, Calendar calendar, int x, int y) {
        final int cx = x + q / 2;
        final int bottom = y + p - dotMargin;
        // A day counts as selected only when o is non-null and the calendar's position in o equals
        // v; the dot is then green, and red otherwise.
        final boolean isSelected = o != null && o.indexOf(calendar) == v;
        if (isSelected) {
            dotPaint.setColor(Color.GREEN);
        } else {
            dotPaint.setColor(0xFFFF0000);
        }
        canvas.drawCircle(cx, bottom, dotRadius, dotPaint);
    }

    @Override
    public final boolean j(Canvas canvas, int x, int y) {
        // Draws the circle with i and always returns false.
        canvas.drawCircle(x + q / 2, y + p / 2, radius, i);
        return false;
    }


    @Override
    public final void k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Rect bounds = new Rect();
        l.getTextBounds(String.valueOf(calendar.getDay()), 0, String.valueOf(calendar.getDay()).length(), bounds);
        int height = bounds.height();
        // The baseline moves up by a quarter of the digit height, rounded down by integer
        // division; a height of 14 lifts it by 3.
        float baselineY = r + y - height / 4;
        int cx = x + q / 2;
        int cy = y + p / 2;
        if (calendar.isCurrentDay() && !isSelected)
            canvas.drawCircle(cx, cy, radius, todayPaint);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? j : c);
        } else {
            // 可选日期范围的起止日期
            Calendar startCalendar = new Calendar();
            // The start and end dates are rebuilt from fields of a on every call. The millisecond
            // comparison includes both ends, so boundary days in the current month use b.
            startCalendar.setYear(a.W);
            startCalendar.setMonth(a.Y);
            startCalendar.setDay(a.a0);
            Calendar endCalendar = new Calendar();
            endCalendar.setYear(a.X);
            endCalendar.setMonth(a.Z);
            endCalendar.setDay(a.b0);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && calendar.getTimeInMillis() <= endCalendar.getTimeInMillis() && calendar.getTimeInMillis() >= startCalendar.getTimeInMillis() ? b : c);
        }
        // The mark dot sits dotMargin above the cell's bottom edge; it is white on a selected day
        // and teal otherwise.
        if (hasScheme) {
            final int bottom = y + p - dotMargin;
            if (isSelected) {
                dotPaint.setColor(Color.WHITE);
            } else {
                dotPaint.setColor(0xFF2A9DA9);
            }
            canvas.drawCircle(cx, bottom, dotRadius, dotPaint);
        }
    }
}
