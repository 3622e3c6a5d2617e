/*
 * Draws four vertical round-capped bars of rising height, like a signal meter. Bar n uses
 * activePaint when level is at least n, and the rest use inactivePaint.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;

public class GpsSingleView extends View {
    public int level;
    public int width;
    public int height;
    public final Paint activePaint;
    public final Paint inactivePaint;

    public GpsSingleView(Context context) {
        this(context, null);
    }

    public GpsSingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GpsSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(getResources().getColor(R.color.colorAccent));
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(getResources().getColor(R.color.color_80888888));
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With u = width/7, bar centres fall at 0.5u, 2.5u, 4.5u and 6.5u, giving bars u wide with
        // gaps of u; width 70 puts them at x 5, 25, 45 and 65. Both ends are inset by u/2 so the
        // round caps reach each bar's top step (3/4, 1/2 or 1/4 of the height, or 0) and the
        // bottom edge.
        canvas.drawLine(width / 7f / 2f * 1 , height * 3 / 4f + width / 7f / 2f, width / 7f / 2f * 1 , height - width / 7f / 2f, level >= 1?activePaint:inactivePaint);
        canvas.drawLine(width / 7f / 2f * 5 , height * 2 / 4f + width / 7f / 2f, width / 7f / 2f * 5 , height - width / 7f / 2f, level >= 2?activePaint:inactivePaint);
        canvas.drawLine(width / 7f / 2f * 9 , height / 4f + width / 7f / 2f, width / 7f / 2f * 9 , height - width / 7f / 2f, level >= 3?activePaint:inactivePaint);
        canvas.drawLine(width / 7f / 2f * 13 , width / 7f / 2f, width / 7f / 2f * 13 , height - width / 7f / 2f, level >= 4?activePaint:inactivePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // Stroke width is tied to the measured width so the bars scale with the view.
        activePaint.setStrokeWidth(width / 7f);
        inactivePaint.setStrokeWidth(width / 7f);
    }

    /**
     * Level 0 or below lights no bars; 4 or above lights all of them.
     */
    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }
}
