/*
 * Draws a battery gauge: one of three battery bitmaps scaled to the view, a fill whose right edge
 * leans by 15 degrees and whose width follows currentPower, and an optional centred charging icon.
 * onMeasure must run with a positive width before onDraw, because it creates bounds, clipPath,
 * slantOffset and poweringBounds, which onDraw reads. These values are computed only once.
 * setCurrentPower stores the level and requests a redraw.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.test.R;

public class PowerView extends View {
    public final Bitmap backgroundBitmap;
    public final Bitmap fullPowerBitmap;
    public final Bitmap lowPowerBitmap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds;
    public int width;
    public int height;
    /**
     * Charge level, read as a percentage. 100 picks the full bitmap and skips the fill; anything
     * lower draws a fill in proportion to it.
     */
    public int currentPower = 78;

    public final android.graphics.Rect srcRect;

    //用于裁剪斜边
    public final Path slantPath;
    /**
     * Horizontal width of the slanted edge, tan(15°) × height. For a height of 40 px this is about
     * 10.7 px.
     */
    public double slantOffset;
    /**
     * Rounded rectangle, inset from the edges, that the fill is clipped to.
     */
    public Path clipPath;

    public final Bitmap poweringBitmap;
    public final android.graphics.Rect poweringSrcRect;
    public RectF poweringBounds;

    /**
     * When true, onDraw draws the charging icon last, on top of the battery and fill.
     */
    public boolean poweringVisible = true;


    /**
     * Selects the red fill colour and the low-power bitmap, unless the level is exactly 100.
     */
    public boolean lowPower;

    public PowerView(Context context) {
        this(context, null);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_power_bg);
        fullPowerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_full_power);
        lowPowerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_low_power);
        // This one source rectangle, sized from the background bitmap, is used when drawing each
        // of the three battery bitmaps.
        srcRect = new android.graphics.Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        //用于裁剪斜边
        slantPath = new Path();
        slantPath.moveTo(0, 0);

        poweringBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_powering);
        poweringSrcRect = new android.graphics.Rect(0, 0, poweringBitmap.getWidth(), poweringBitmap.getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is set on every frame, so clearing lowPower brings back the accent colour.
        if (lowPower) {
            paint.setColor(Color.RED);
        } else {
            paint.setColor(getResources().getColor(R.color.colorAccent));
        }
        // A full charge takes priority over lowPower when the bitmap is chosen.
        if (currentPower == 100) {
            //满电
            canvas.drawBitmap(fullPowerBitmap, srcRect, bounds, paint);
        } else if (lowPower) {
            //低电量
            canvas.drawBitmap(lowPowerBitmap, srcRect, bounds, paint);
        } else {
            //正常电量
            canvas.drawBitmap(backgroundBitmap, srcRect, bounds, paint);
        }

        //1.根据当前电量计算X坐标点并绘制矩形
        //2.裁剪斜边
        if (currentPower < 100) {
            canvas.save();
            Paint index = new Paint(Paint.ANTI_ALIAS_FLAG);
            index.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            index.setColor(Color.GREEN);
            // The fill spans width minus the slant, so the slant still fits at 100 percent. For
            // example, width 100, slant 10.7 and level 50 give x ≈ 44.6.
            float xLocation = (float) ((width - slantOffset) * (currentPower / 100F));
            slantPath.reset();
            // The polygon runs from the bottom point at x + slant/2 up to the top point at x −
            // slant/2, then back along the top and left edges. This gives a right edge tilted by
            // 15 degrees.
            slantPath.moveTo((float) (xLocation + slantOffset / 2), height);
            slantPath.lineTo((float) (xLocation - slantOffset / 2), 0);
            slantPath.lineTo(0, 0);
            slantPath.lineTo(0, height);
            // The save/restore pair keeps this clip from affecting the charging icon drawn
            // afterwards.
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
            canvas.drawPath(slantPath, paint);
            canvas.restore();
        }
        //3.绘制电源闪烁
        if (poweringVisible) {
            canvas.drawBitmap(poweringBitmap, poweringSrcRect, poweringBounds, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap builder = poweringBitmap;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Because of the bounds == null check, the geometry is computed only on the first measure
        // with a positive width. Later size changes keep the old values.
        if (width > 0 && bounds == null) {
            bounds = new RectF();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            slantOffset = Math.tan(Math.toRadians(15)) * height;

            clipPath = new Path();
            float[] radius = {3, 3, 3, 3, 3, 3, 3, 3};
            RectF rectF = new RectF();
            rectF.left = 2;
            rectF.top = 2;
            // The clip stops one pixel past width minus the slant, matching the widest fill that
            // the onDraw formula produces.
            rectF.right = (float) (width - slantOffset + 1);
            rectF.bottom = height - 1;

            clipPath.addRoundRect(rectF, radius, Path.Direction.CW);
            slantPath.moveTo(0, height);

            //poweringBounds
            poweringBounds = new RectF();
            // Centres the charging icon horizontally and vertically, then moves it down by 2 px.
            poweringBounds.left = (width - builder.getWidth()) / 2F;
            poweringBounds.top = (height - builder.getHeight()) / 2F + 2;
            poweringBounds.right = poweringBounds.left + builder.getWidth();
            poweringBounds.bottom = poweringBounds.top + builder.getHeight();
        }
    }

    public void setCurrentPower(int power) {
        currentPower = power;
        // No range check is made; any int is stored and used directly in the fill formula.
        invalidate();
    }
}
