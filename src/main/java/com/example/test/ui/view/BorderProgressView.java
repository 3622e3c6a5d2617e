/*
 * A pill-shaped horizontal progress bar: a rounded outline inset by borderWidth, with a bar filled
 * from the left whose length follows currentProgress as a percent. onMeasure records the size and
 * rebuilds the vertical gradient, and onDraw reads both, so drawing relies on a measure pass
 * having run first.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;

public class BorderProgressView extends View {
    public int currentProgress;
    public int width;
    public int height;
    public final float borderWidth;
    public final Paint progressPaint;
    public final Paint backgroundPaint;
    public final int[] gradientColors;

    public BorderProgressView(Context context) {
        this(context, null);
    }

    public BorderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderProgressView);
            // Taken from the XML attribute, defaulting to 0 when the attribute is absent; without
            // attrs the field keeps 0.
            currentProgress = a.getInt(R.styleable.BorderProgressView_border_progress, 0);
            a.recycle();
        }


        borderWidth = k6_2.a(context, 1.5f);

        gradientColors = new int[]{Color.parseColor("#73EAFB"),Color.parseColor("#53ABB7")};


        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(borderWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.parseColor("#b3b3b3"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(borderWidth, borderWidth, width - borderWidth, height - borderWidth, height/2f, height/2f, backgroundPaint);
        if (currentProgress > 0) {
            // endWidth is the fill's right edge, measured from x = 0; at 100 it equals width -
            // 2*borderWidth, matching the inset of the other edges.
            float endWidth = currentProgress / 100f * (width - borderWidth * 2);
            // The right edge is floored at height - 2*borderWidth so small values still draw a
            // round dot. For example, with width 200, height 20 and borderWidth 3, progress 50
            // gives 97, while progress 5 gives 9.7, which is raised to 14.
            canvas.drawRoundRect(borderWidth*2, borderWidth*2, endWidth<height - borderWidth * 2?height - borderWidth * 2:endWidth, height - borderWidth * 2, (height - borderWidth * 2) / 2f, (height - borderWidth * 2) / 2f, progressPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Rebuilt on each measure so the gradient spans the current height from top to bottom.
        LinearGradient gradient = new LinearGradient(0f, 0f, 0, height, gradientColors[0], gradientColors[1], Shader.TileMode.MIRROR);
        progressPaint.setShader(gradient);
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }
}
