/*
 * Draws a rounded button with three layers: a grey-blue rounded background, an accent-coloured
 * rounded bar whose width is progress percent of the view width, and centred white text. The bar
 * is drawn only while canPress is true. onMeasure fills backgroundBounds and progressBounds, which
 * onDraw needs, and onDraw then overwrites progressBounds.right from progress on each frame.
 * setProgress, setEnable and setCanPress each change the enabled state as well as redrawing.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;

public class ProgressButtonView extends View {
    public String text = "";
    public float progress = 0F;
    /**
     * Text size in pixels, taken from the button_text_size attribute when one is given.
     */
    public float textSize;
    public int width;
    public int height;
    public final Paint paint;
    public RectF progressBounds;
    /**
     * Corner radius in pixels for both the background and the progress bar.
     */
    public final int cornerRadius;
    public final Paint textPaint;

    /**
     * While this is false, onDraw skips the progress bar and shows only the background and text.
     */
    public boolean canPress = true;

    public ProgressButtonView(Context context) {
        this(context, null);
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = k6_2.c(context, 16F);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButtonView);
            // The text size is only read when attrs are given. Without them textSize keeps the
            // default. The default is 16sp.
            textSize = typedArray.getDimension(R.styleable.ProgressButtonView_button_text_size, k6_2.c(context, 16F));
            typedArray.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_45516c));
        cornerRadius = k6_2.a(context, 8F);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.color_45516c));
        canvas.drawRoundRect(backgroundBounds, cornerRadius, cornerRadius, paint);
        if (canPress) {
            //绘制进度
            paint.setColor(getResources().getColor(R.color.colorAccent));
            // Progress is read as a percentage of the width. For example, 40 on a 500 px view
            // gives a bar 200 px wide.
            progressBounds.right = progress / 100F * width;
            canvas.drawRoundRect(progressBounds, cornerRadius, cornerRadius, paint);
        }
        // Empty text draws nothing, and so does the literal string "null" in any letter case.
        if (TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text)) return;
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // The x value centres the measured text width. The baseline y is (height + text height) /
        // 2, which centres the glyph box vertically.
        canvas.drawText(text, (width - (rect.right - rect.left)) / 2F, (height + (rect.bottom - rect.top)) / 2F, textPaint);

    }

    public RectF backgroundBounds;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The bounds are set on every measure with a nonzero width.
        if (width > 0) {
            if (backgroundBounds == null) backgroundBounds = new RectF();
            backgroundBounds.left = 0;
            backgroundBounds.top = 0;
            backgroundBounds.right = width;
            backgroundBounds.bottom = height;

            if (progressBounds == null) progressBounds = new RectF();
            progressBounds.left = 0;
            progressBounds.top = 0;
            progressBounds.right = width;
            progressBounds.bottom = height;
        }
    }

    /**
     * 设置是否可点击
     */
    public void setCanPress(boolean enable) {
        canPress = enable;
        // Copies canPress into the view's enabled state.
        setEnabled(enable);
        invalidate();
    }

    /**
     * 设置按钮是否可用
     */
    public void setEnable(boolean able) {
        // Sets the bar to full or empty: true fills it to 100, and false clears it to 0.
        if (able) {
            progress = 100F;
        } else {
            progress = 0F;
        }
        setEnabled(able);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Setting any explicit progress value also disables the view.
        setEnabled(false);
        invalidate();
    }
}
