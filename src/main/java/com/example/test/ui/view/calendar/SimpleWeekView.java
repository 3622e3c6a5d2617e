/*
 * Draws one day of a week row with the same layout as the month view: the day number, a
 * translucent disc behind an unselected today, and a dot under marked days. No y offset is added,
 * so every shape is placed from r and p alone. g() sets the radius and dot sizes and must run
 * before the drawing methods.
 */
package com.example.test.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_common.k6_2;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    public int radius;
    public final Paint dotPaint = new Paint();
    public final Paint todayPaint = new Paint();
    public int dotRadius;
    public int dotMargin;

    public SimpleWeekView(Context context) {
        super(context);

        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0x3300E0EC);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(0xFFFF0000);

        // Colour 0 has zero alpha, so anything drawn with k, including the selected day's number
        // in k(), is fully transparent.
        k.setColor(0x0000);
    }

    @Override
    public final void g() {
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.STROKE);
        dotRadius = k6_2.a(getContext(), 2.0F);
        dotMargin = k6_2.a(getContext(), 12.0F);
    }

    @Override
    public final void i(Canvas canvas, Calendar calendar, int x) {
        final int cx = x + q / 2;
        final int bottom = r + p - dotMargin;
        // A day counts as selected when o is non-null and the calendar's index in o equals v; the
        // dot is white then, teal otherwise, and sits at r + p - dotMargin.
        final boolean isSelected = o != null && o.indexOf(calendar) == v;
        if (isSelected) {
            dotPaint.setColor(Color.WHITE);
        } else {
            dotPaint.setColor(0xFF2A9DA9);
        }
        canvas.drawCircle(cx, bottom, dotRadius, dotPaint);
    }


    @Override
    public final boolean j(Canvas canvas, int x) {
        // The circle is centred at p / 2 with no y offset, and false is always returned.
        canvas.drawCircle(x + q / 2, p / 2, radius, i);
        return false;
    }

    @Override
    public final void k(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // 保持与月视图中的dayTextY相同的计算方式
        Rect bounds = new Rect();
        l.getTextBounds(String.valueOf(calendar.getDay()), 0, String.valueOf(calendar.getDay()).length(), bounds);
        int height = bounds.height();
        // This uses the same quarter-height lift as the month view: a digit height of 14 gives r -
        // 3.
        float baselineY = r - height / 4;//这是文本的Y坐标位置
        int cx = x + q / 2;
        int cy = p / 2;
        if (calendar.isCurrentDay() && !isSelected)
            canvas.drawCircle(cx, cy, radius, todayPaint);
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            // Marked days ignore month and range; any day other than today uses j.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : j);
        } else {
            // 可选日期范围的起止日期
            Calendar startCalendar = new Calendar();
            // The range bounds are read from a's fields on each call and compared inclusively in
            // milliseconds; out-of-month or out-of-range days fall through to c.
            startCalendar.setYear(a.W);
            startCalendar.setMonth(a.Y);
            startCalendar.setDay(a.a0);
            Calendar endCalendar = new Calendar();
            endCalendar.setYear(a.X);
            endCalendar.setMonth(a.Z);
            endCalendar.setDay(a.b0);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && calendar.getTimeInMillis() <= endCalendar.getTimeInMillis() && calendar.getTimeInMillis() >= startCalendar.getTimeInMillis() ? b : c);
        }
        if (hasScheme) {
            // The mark dot is placed dotMargin above p; it is white when selected and teal
            // otherwise.
            final int bottom = p - dotMargin;
            if (isSelected) {
                dotPaint.setColor(Color.WHITE);
            } else {
                dotPaint.setColor(0xFF2A9DA9);
            }
            canvas.drawCircle(cx, bottom, dotRadius, dotPaint);
        }
    }
}
