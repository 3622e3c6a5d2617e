/*
 * Holds the bitmaps and geometry for a slanted battery gauge. The constructor decodes a background
 * bitmap and a charging icon. The first onMeasure with a positive width builds three things: a
 * background rectangle, a rounded clip rectangle narrowed by a 15° slant, and a rectangle that
 * centers the icon. onDraw and setCurrentPower add no drawing of their own, so only View's default
 * drawing appears.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;

/**
 * 手表电量
 */
public class TRingPowerView extends View {
    public int viewWidth;
    public int viewHeight;

    //电量背景
    public final Bitmap powerBgBitmap;
    public final Bitmap poweringBitmap;

    /**
     * Horizontal run of a 15° slant over the full height.
     */
    public double slantOffset;
    public RectF backgroundRect;
    public RectF iconRect;

    public final Path fillPath;
    public Path clipPath;

    public TRingPowerView(Context context) {
        this(context, null);
    }

    public TRingPowerView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TRingPowerView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        Paint fullPowerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fullPowerPaint.setColor(getResources().getColor(R.color.colorAccent));
        powerBgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_power_bg);
        Bitmap fullPowerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_full_power);
        Bitmap lowPowerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_low_power);
        Rect srcRect = new Rect(0, 0, powerBgBitmap.getWidth(), powerBgBitmap.getHeight());

        fillPath = new Path();
        // Starts at the origin; onMeasure later moves it to the bottom-left corner.
        fillPath.moveTo(0, 0);

        poweringBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_powering);
        Rect srcRect2 = new Rect(0, 0, poweringBitmap.getWidth(), poweringBitmap.getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int wMS, int hMS) {
        super.onMeasure(wMS, hMS);
        viewWidth = MeasureSpec.getSize(wMS);
        viewHeight = MeasureSpec.getSize(hMS);
        if (viewWidth > 0) {
            // Built only once, so later measures with other sizes keep the first geometry.
            if (backgroundRect == null) {
                backgroundRect = new RectF();
                backgroundRect.left = 0;
                backgroundRect.top = 0;
                backgroundRect.right = viewWidth;
                backgroundRect.bottom = viewHeight;
                // E.g. a height of 40 gives 40 × tan 15° ≈ 10.7, so the clip rectangle ends near x
                // = width − 9.7.
                slantOffset = viewHeight * Math.tan(Math.toRadians(15));
                clipPath = new Path();
                float rx = 3, ry = 3;
                float[] radius = {rx, ry, rx, ry, rx, ry, rx, ry};
                RectF rect = new RectF();
                rect.left = 2;
                rect.top = 2;
                rect.right = (float) (viewWidth - slantOffset + 1);
                rect.bottom = viewHeight - 1;
                clipPath.addRoundRect(rect, radius, Path.Direction.CW);
                fillPath.moveTo(0, viewHeight);
                iconRect = new RectF();
                // Centers the charging icon and moves it 2 px lower; e.g. a width of 100 and a 20
                // px wide bitmap give a left edge of 40.
                iconRect.left = (viewWidth - poweringBitmap.getWidth()) / 2f;
                iconRect.top = (viewHeight - poweringBitmap.getHeight()) / 2f + 2;
                iconRect.right = iconRect.left + poweringBitmap.getWidth();
                iconRect.bottom = iconRect.top + poweringBitmap.getHeight();
            }
        }

    }

    public void setCurrentPower(int power) {
        // The power value is not stored; the call only schedules a redraw.
        this.invalidate();
    }
}
