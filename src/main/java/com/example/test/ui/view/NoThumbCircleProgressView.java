/*
 * Draws a full background ring with a progress arc on top, starting at 12 o'clock and sweeping
 * clockwise. At every draw, the ring's box comes from the measured width: 10 px narrower than the
 * view, then squeezed to a square. setProgress turns a percentage from 0 to 100 into the sweep
 * angle. Stroke and color setters update fields and redraw, with colors given as resource ids.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_common.k6_2;

public class NoThumbCircleProgressView extends View {
    public Paint textPaint;
    public Paint arcPaint;
    /**
     * Recomputed from the measured width at the start of each draw.
     */
    public float mMaxValue = 100;

    /**
     * Progress sweep in degrees, 0 to 360, measured clockwise from the top.
     */
    public int sweetAngle = 0;
    public int circleBackgroundColor = 0xff9b8fff;
    public int progressColor = 0xff6819ff;

    /**
     * Ring thickness, replaced in init by what k6_2.a returns for the context and 10f.
     */
    public int mStrokeWidth = 20;

    /**
     * Thickness of the progress arc, separate from the background ring.
     */
    public int innerStrokeWidth = 20;

    public Context context;

    public NoThumbCircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public NoThumbCircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NoThumbCircleProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);

    }

    /**
     * Every constructor calls this, so the paints exist before the first draw.
     */
    public final void init(Context context) {
        this.context = context;

        textPaint = new Paint();
        textPaint.setAntiAlias(true); //开启抗锯齿
        textPaint.setLinearText(true);

        arcPaint = new Paint(); //绘制外边圆的画笔
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);    //这个模式是空心的，还有实心和AndStroke
        mStrokeWidth = k6_2.a(this.context, 10f);
        Log.d("XXXdemo", "mStrokeWidth = " + mStrokeWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Color and stroke are reset on each frame because the same paint is switched to the
        // progress settings below.
        arcPaint.setColor(circleBackgroundColor);
        arcPaint.setStrokeWidth(mStrokeWidth);
        
            int parentWidth = getMeasuredWidth();
            // For a width of 300: mMaxValue 290, box (5,29,295,261), which is 290 wide and 232
            // high.
            mMaxValue = parentWidth - 10;
            Log.d("XXXdemo", "parent width = " + parentWidth);
            Log.d("XXXdemo", "mWidth = " + mMaxValue);

            RectF rf = new RectF();
            rf.left = (parentWidth - mMaxValue) / 2;
            rf.top = mMaxValue * 0.1f;
            rf.right = (parentWidth - mMaxValue) / 2 + mMaxValue;
            rf.bottom = mMaxValue * 0.9f;
            
            // 宽大于高时，左右收缩成正方形
            if (rf.right - rf.left > rf.bottom - rf.top) {
                // Half the excess comes off each side: (290-232)/2 = 29 gives left 34 and right
                // 266, a 232 square. Height is always 0.8 of the width here, so this runs whenever
                // the box is nonempty.
                float minusOffset = (rf.right - rf.left - (rf.bottom - rf.top)) / 2;
                rf.left += minusOffset;
                rf.right -= minusOffset;
            }

            // Angle 270 is 12 o'clock; the 360 sweep draws the whole ring.
            canvas.drawArc(rf, 270, 360, false, arcPaint); // 底部，绘制背景圆环

            arcPaint.setColor(progressColor);
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            arcPaint.setStrokeWidth(innerStrokeWidth);
            // Drawn after the ring so it sits on top, using innerStrokeWidth.
            canvas.drawArc(rf, 270, sweetAngle, false, arcPaint); // 绘制进度条
    }

    public void setProgress(float progress) {
        // 25 gives 90 and 12.6 gives 45 (45.36 truncated). Any nonzero angle from a value above
        // 100 leaves the previous angle in place.
        int angle = (int) ((progress * 1.0d / 100) * 360);
        if (angle != 0 && progress <= 100) {
            sweetAngle = angle;
            String.valueOf(progress);
        }

        // Values under about 0.28 also truncate to 0; for example, 0.2 gives 0.72, then 0.
        if (angle == 0) {
            sweetAngle = 0;
        }
        
        invalidate(); // 刷新重新画
    }

    public void setInnerStrokeWidth(int w) {
        this.innerStrokeWidth = w;
        invalidate();
    }

    /**
     * Sets only the background ring's thickness; setInnerStrokeWidth controls the progress arc.
     */
    public void setStrokeWidth(int width) {
        this.mStrokeWidth = width;
        invalidate();
    }

    public void setProgressColor(int color) {
        // Takes a color resource id and resolves it at once through the stored context.
        this.progressColor = context.getResources().getColor(color);
        invalidate();
    }

    public void setCircleBackgroundColor(int color) {
        this.circleBackgroundColor = context.getResources().getColor(color);
        invalidate();
    }

    public void setTopText(String text) {

        invalidate();
    }

    public void setTopTextSize(int size) {
        invalidate();
    }

    public void setTopTextColor(int color) {
        context.getResources().getColor(color);
        invalidate();
    }

    public void setText(String text) {
        invalidate();
    }

    public void setTextSize(int size) {
        invalidate();
    }

    public void setTextColor(int color) {
        context.getResources().getColor(color);
        invalidate();
    }

    public void setBottomText(String text) {
        invalidate();
    }

    public void setBottomTextColor(int color) {
        context.getResources().getColor(color);
        invalidate();
    }

    public void setWidth(float maxX) {
        this.mMaxValue = maxX;
        invalidate();
    }

}
