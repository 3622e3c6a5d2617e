/*
 * Draws a horizontal pill-shaped progress bar: a track line and a gradient progress line, both
 * stroked with round caps at the full view height. onMeasure sets the stroke widths from the
 * height and builds the gradient once across the whole width, so onDraw needs a prior measure.
 * Progress is read as a percentage, and setCurrentProgress redraws.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.test.R;

public class RoundProgressBar extends View {

    public final Paint trackPaint;
    public final Paint progressPaint;
    public int progress;
    public int width;
    public int height;
    /**
     * Gradient colours from the attributes. Without attrs, both keep the int default of 0.
     */
    public int startColor;
    public int endColor;
    public LinearGradient gradient;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
            startColor = typedArray.getColor(R.styleable.RoundProgressBar_color_bar_start, getResources().getColor(R.color.color_40c1d5));
            endColor = typedArray.getColor(R.styleable.RoundProgressBar_color_bar_end, getResources().getColor(R.color.color_aef3fe));
            progress = typedArray.getInteger(R.styleable.RoundProgressBar_bar_progress, 0);
            typedArray.recycle();
        }
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(startColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getCurrentProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制底色
        canvas.drawLine(height / 2F, height / 2F, width - height / 2F, height / 2F, trackPaint);
        //绘制进度
        if (progress > 0) {
            //进度
            float progressLength = progress / 100F * (width - height / 2F);
            // A length shorter than the height is replaced by a zero-length line at height/2,
            // which the round cap draws as a single dot.
            canvas.drawLine(height / 2F, height / 2F, progressLength < height ? height / 2F : progressLength, height / 2F, progressPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The gradient is built once, from the first measured width. Later width changes keep it.
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        }
        trackPaint.setStrokeWidth(height);
        progressPaint.setStrokeWidth(height);
    }

    public void setCurrentProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
