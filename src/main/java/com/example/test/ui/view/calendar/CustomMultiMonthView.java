package com.example.test.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MultiMonthView;

/**
 * Month cells in which consecutive selected days join into one band with rounded ends.
 */
public class CustomMultiMonthView extends MultiMonthView {

    public int mRadius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    /**
     * 绘制标记圆点
     *
     * @param canvas    canvas
     * @param calendar  Calendar
     * @param x         X
     * @param y         Y
     */
    @Override
    public final void j(Canvas canvas, Calendar calendar, int x, int y) {

        // The centre point lies halfway along q and p from (x, y).
        int cx = x + q / 2;
        int cy = y + p / 2;
        canvas.drawCircle(cx, cy, mRadius, h);
    }

    /**
     * 绘制选中的日期背景
     *
     * @param canvas         canvas
     * @param calendar       Calendar
     * @param x              x
     * @param y              y
     * @param isPreSelected  上一个日期是否选中
     * @param isNextSelected 下一个日期是否选中
     */
    @Override
    public final void k(Canvas canvas, Calendar calendar, int x, int y, boolean isPreSelected, boolean isNextSelected) {

        int cx = x + q / 2;
        int cy = y + p / 2;
        Paint paint = i;

        // A day with selected neighbours on both sides fills its full width, so the band runs
        // unbroken. An end day draws only the half facing its neighbour plus a circle, which
        // rounds off the band.
        if (isPreSelected) {
            if (isNextSelected) {
                canvas.drawRect(x, cy - mRadius, x + q, cy + mRadius, paint);
            } else {
                //最后一天
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, paint);
                canvas.drawCircle(cx, cy, mRadius, paint);
            }
        } else if (isNextSelected) {
            //第一天
            canvas.drawRect(cx, cy - mRadius, x + q, cy + mRadius, paint);
            canvas.drawCircle(cx, cy, mRadius, paint);
        } else {
            //单独选中的一天
            canvas.drawCircle(cx, cy, mRadius, paint);
        }
    }

    /**
     * @param canvas     canvas
     * @param calendar   Calendar
     * @param x          X start position
     * @param y          Y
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

        // A selected day returns here with paint k, before any scheme or today check.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
            return;
        }

        Paint paint = c;

        if (hasScheme) {
            // In the nested ternary, today wins, then an in-range day of the current month, and
            // otherwise paint c.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange ? j : paint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange ? this.b : paint);
        }
    }

    /**
     * 初始化半径和标记画笔
     */
    @Override
    public final void h() {
        // Integer division runs before doubling. A min of 48 gives 48 / 5 = 9, then 18 rather than
        // 19.
        mRadius = Math.min(q, p) / 5 * 2;
        h.setColor(Color.parseColor("#FF3C3F"));
        h.setStyle(Paint.Style.FILL);
    }
}
