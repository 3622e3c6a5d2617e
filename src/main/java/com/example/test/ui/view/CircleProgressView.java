/*
 * A ring progress gauge: a track arc and a sweep-gradient progress arc that start at the bottom
 * and run clockwise, a dot at the progress end, and centred text with an optional icon above it.
 * progress holds a fraction from 0 to 1, set and read as a whole percent. onMeasure sizes the arc
 * bounds, gradient and icon rectangle that onDraw uses, so a measure pass must come before
 * drawing.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;

public class CircleProgressView extends View {
    /**
     * Used unscaled as pixels, both for the stroke width and as the arc's inset from each edge.
     */
    public final float strokeWidth = 26;
    public final float textSize = 22;
    public int viewWidth;
    public int viewHeight;
    public float progress = 0f;
    public final RectF arcBounds;
    public final Paint progressPaint;
    public final Paint trackPaint;
    public final Paint indicatorPaint;
    public final Paint centerPaint;
    public SweepGradient sweepGradient;
    public final Rect iconSrcRect;
    public final Rect iconDstRect;
    public final Paint textPaint;
    public final Bitmap stepIcon;
    public String progressText = "0";
    public float textWidth;
    public final int[] gradientColors;
    public boolean showProgressIcon;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            // Defaults to true when the attribute is missing; without attrs at all, the field
            // stays false.
            showProgressIcon = a.getBoolean(R.styleable.CircleProgressView_is_show_progress_icon, true);
            a.recycle();
        }

        arcBounds = new RectF();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        trackPaint.setStrokeWidth(strokeWidth);

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(getResources().getColor(R.color.color_29b7cb));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);

        gradientColors = new int[]{getResources().getColor(R.color.color_29b7cb), getResources().getColor(R.color.color_29b7cb)};

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(k6_2.c(context, textSize));
        // Measured once from the initial text; onDraw centres the text using this stored width.
        textWidth = textPaint.measureText(progressText);

        stepIcon = BitmapFactory.decodeResource(getResources(), com.example.test.R.mipmap.ic_step);
        iconSrcRect = new Rect(0, 0, stepIcon.getWidth(), stepIcon.getHeight());
        iconDstRect = new Rect();
    }

    /** The share of the target reached, in percent (0-100), as the statistics screen reads it. */
    public int getCurrentProgress() {
        // After setCurrentProgress(45) stores 0.45, this returns 45.
        return Math.round(progress * 100);
    }

    /** Sets the arc to the given percent of the target (0-100) and redraws. */
    public void setCurrentProgress(int percent) {
        // For example, 45 gives 0.45, a sweep of 162 degrees.
        progress = percent / 100f;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.rotate(90, viewWidth / 2f, viewHeight / 2f);
        // After the 90 degree rotation, angle 0 points at the bottom. The track starts where the
        // progress arc ends and covers the rest: at 0.25 the progress arc sweeps 0 to 90, and the
        // track starts at -270 (the same point as 90) and sweeps 270 back to 0.
        canvas.drawArc(arcBounds, 0 + progress * 360f - 360, 360 - progress * 360f, false, trackPaint);
        progressPaint.setShader(sweepGradient);
        canvas.drawArc(arcBounds, 0, progress * 360f, false, progressPaint);
        canvas.restore();

        canvas.save();
        // The dot is drawn at the arc's bottom, since arcBounds.bottom is viewHeight -
        // strokeWidth, then rotated by the swept angle so it sits on the progress end.
        canvas.rotate(progress * 360f, viewWidth / 2f, viewHeight / 2f);
        canvas.drawCircle(viewWidth / 2f, viewHeight - strokeWidth, strokeWidth * 4 / 5f, indicatorPaint);
        canvas.drawCircle(viewWidth / 2f, viewHeight - strokeWidth, strokeWidth / 2f, centerPaint);
        canvas.restore();

        textPaint.setTextSize(k6_2.c(getContext(), textSize));
        if (textWidth > 0) {
            if (showProgressIcon) {
                // With the icon shown, the baseline sits one k6_2.c(textSize) below centre, under
                // the icon; otherwise it sits half that below centre, which roughly centres the
                // text.
                canvas.drawText(progressText, (viewWidth - textWidth) / 2, viewHeight / 2f + k6_2.c(getContext(), textSize), textPaint);
            } else {

                canvas.drawText(progressText, (viewWidth - textWidth) / 2, (k6_2.c(getContext(), textSize) + viewHeight) / 2f, textPaint);
            }
        }
        if (showProgressIcon) {
            canvas.drawBitmap(stepIcon, iconSrcRect, iconDstRect, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        arcBounds.left = strokeWidth;
        arcBounds.right = viewWidth - strokeWidth;
        arcBounds.top = strokeWidth;
        arcBounds.bottom = viewHeight - strokeWidth;

        // Created only on the first measure, so its centre stays at the first measured size.
        if (sweepGradient == null) {
            sweepGradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f, gradientColors, new float[]{0f, 1.0f});
        }

        // The icon keeps its own size, centred horizontally with its bottom 6 px below the view's
        // centre; for example, width 200 and icon width 40 give left 80 and right 120.
        iconDstRect.left = (viewWidth - stepIcon.getWidth()) / 2;
        iconDstRect.top = viewHeight / 2 - stepIcon.getHeight() + 6;
        iconDstRect.right = viewWidth / 2 + stepIcon.getWidth() / 2;
        iconDstRect.bottom = viewHeight / 2 + 6;
    }

}
