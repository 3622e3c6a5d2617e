/*
 * Draws one cell of a range-selection month grid: mark and selection circles filled with the day's
 * scheme colour, and the day number with a paint chosen by selection, scheme, today, month and
 * range state. The circle methods share schemePaint and mRadius. mRadius stays 0 until h() sets
 * it, so h() must run before j or k for the circles to have any size.
 */
package com.example.test.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.test.XXApplication;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

import util.CalendarUtils;

public class CustomRangeMonthView extends RangeMonthView {

    public int mRadius;
    public final Paint schemePaint = new Paint();
    public final Paint selectedTextPaint = new Paint();

    public CustomRangeMonthView(Context context) {
        super(context);
    }

    /**
     * 用标记颜色绘制圆点
     *
     * @param canvas   canvas
     * @param calendar Calendar
     * @param x        X
     * @param y        Y
     */
    @Override
    public final void j(Canvas canvas, Calendar calendar, int x, int y) {
        // The centre is offset by half of q and half of p from the corner; with x = 0, y = 0, q =
        // 100 and p = 80 it is (50, 40).
        int cx = x + q / 2;
        int cy = y + p / 2;
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setColor(calendar.getSchemeColor());
        canvas.drawCircle(cx, cy, mRadius, schemePaint);
    }

    @Override
    public final void k(Canvas canvas, Calendar calendar, int x, int y, boolean isPreSelected, boolean isNextSelected) {

        int cx = x + q / 2;
        int cy = y + p / 2;
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setColor(calendar.getSchemeColor());
        // schemePaint is recoloured in every case, but a scheme colour of 0 has zero alpha and
        // would draw nothing visible, so paint i is used instead.
        canvas.drawCircle(cx, cy, mRadius, calendar.getSchemeColor() != 0 ? schemePaint : i);
    }

    /**
     * @param canvas     canvas
     * @param calendar   Calendar
     * @param x          X
     * @param y          Y of start drawing
     * @param hasScheme  hasScheme
     * @param isSelected isSelected
     */
    @Override
    public final void l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        float baselineY = r + y;
        int cx = x + q / 2;

        // 是否在最大或最小日期范围
        boolean isInRange = b(calendar);
        c();

        // A selected day returns early with paint k, so the scheme and range branches below never
        // apply to it.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
            return;
        }

        // Marked days get white, bold, centred text whose size comes from CalendarUtils.dpToPx
        // with 14, and these settings are applied again on every call.
        if (hasScheme) {//在范围内的选中状态下的文字
            selectedTextPaint.setColor(Color.WHITE);
            selectedTextPaint.setAntiAlias(true);
            selectedTextPaint.setTextAlign(Paint.Align.CENTER);
            selectedTextPaint.setFakeBoldText(true);
            selectedTextPaint.setTextSize(CalendarUtils.dpToPx(XXApplication.context, 14f));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, selectedTextPaint);
        } else {
            Paint paint = c;
            // Paints are tried in order: today always uses l, an in-month day that passes
            // b(calendar) uses b, and every other day uses c.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange ? this.b : paint);
        }
    }

    /**
     * 初始化半径和标记画笔
     */
    @Override
    public final void h() {
        // Integer division runs before the doubling, so a minimum of 84 gives 84 / 5 = 16 and then
        // 32, not 33.
        mRadius = Math.min(q, p) / 5 * 2 ;
        h.setStyle(Paint.Style.FILL);
    }
}
