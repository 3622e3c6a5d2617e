/*
 * Draws a half-ring progress gauge with a caption. The constructor reads colors, radius, caption
 * and text size from XML attributes and builds the paints. onMeasure sizes the view from the
 * radius and caption width when the parent allows wrapping. onDraw first paints a 180-degree
 * background arc over the top half of an inset oval, then a foreground arc whose sweep is progress
 * divided by maxProgress, then the caption. setProgress also calls invalidate so the arc redraws.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.test.R;
import com.google.android.gms.internal.mlkit_vision_common.k6_2;

public class HalfCircle extends View {

    /**
     * Radius in pixels from the radius_len attribute, 0 when the attribute is absent; only
     * onMeasure reads it.
     */
    public int radiusLen;
    /**
     * The initial 20 is replaced at the end of the constructor by what k6_2.a returns for the
     * context and 10; onDraw uses it as the oval inset and to lift the caption.
     */
    public int padding = 20;
    public int textSize;

    public Paint bgPaint;
    public Paint textPaint;
    public Paint forePaint;

    public int bgColor;
    public int foreColor;
    public String text;

    /**
     * The fraction progress/maxProgress is scaled to 180 degrees, so progress 0 draws no
     * foreground arc.
     */
    public float progress = 0;
    public float maxProgress = 100;

    public HalfCircle(Context context) {
        this(context, null);
    }

    public HalfCircle(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HalfCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When an attribute is missing, the fallback is the field's current value, which is still
        // 0 here, so the colors default to 0 (fully transparent).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Half_Circle_attrs);

        bgColor = typedArray.getColor(R.styleable.Half_Circle_attrs_bg_color, bgColor);
        foreColor = typedArray.getColor(R.styleable.Half_Circle_attrs_fore_color, foreColor);
        radiusLen = (int) typedArray.getDimension(R.styleable.Half_Circle_attrs_radius_len,radiusLen);
        // text_str must be supplied: getText yields null when it is absent, and both onMeasure and
        // onDraw use text.
        text = (String) typedArray.getText(R.styleable.Half_Circle_attrs_text_str);
        textSize = (int) typedArray.getDimension(R.styleable.Half_Circle_attrs_txt_size, textSize);

        // Recycle only after every read, because a TypedArray must not be used once it is returned
        // to the pool.
        typedArray.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        // The fixed 20 px stroke and round cap give the background arc thick, rounded ends;
        // forePaint repeats these so the two arcs line up.
        bgPaint.setStrokeWidth(20);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setTextSize(textSize);
        bgPaint.setStyle(Paint.Style.STROKE);

        // The caption shares foreColor, so it matches the foreground arc.
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(foreColor);

        forePaint = new Paint();
        forePaint.setAntiAlias(true);
        forePaint.setColor(foreColor);
        forePaint.setStrokeWidth(20);
        forePaint.setStrokeCap(Paint.Cap.ROUND);
        forePaint.setTextSize(textSize);
        forePaint.setStyle(Paint.Style.STROKE);

        padding = k6_2.a(context, 10);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is padding from the left and top and 2*padding from the right and bottom; for a
        // 200x200 view with padding 30 it is (30,30,170,170).
        RectF rectF = new RectF(padding, padding, getWidth() - padding * 2, getHeight() - padding * 2);
        // Start angle 180 is the 9 o'clock point; a 180-degree sweep clockwise goes over the top
        // to 3 o'clock.
        canvas.drawArc(rectF,180,180,false,bgPaint);

        // With maxProgress 100 and progress 40 the sweep is 72 degrees; any progress past
        // maxProgress is clamped to the full 180.
        float newProgress = (180 / maxProgress) * progress;
        canvas.drawArc(rectF,180,newProgress >= 180 ? 180 : newProgress,false, forePaint);

        int finalHeight = getHeight() / 2;
        // Adding half the glyph height and subtracting the descent centres the text box on the
        // vertical midline; padding then lifts it into the arc's interior.
        int textYPos = (int) (finalHeight + (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent()) - padding;
        // Integer division applies to padding/2 and to the outer halving: width 200, padding 30
        // gives 92, and a 40 px caption starts at x 72.
        int textXPos = (int) ((getWidth() - padding / 2) / 2 - (textPaint.measureText(text)) / 2);
        canvas.drawText(text, textXPos, textYPos, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        Rect rect = new Rect();
        // bgPaint has the same text size as textPaint, so its bounds match the drawn caption; only
        // the width is used below.
        bgPaint.getTextBounds(text, 0, text.length(), rect);

        int width = widthMeasureSize;
        int height = heightMeasureSize;
        int radius = radiusLen;

        // Only AT_MOST (wrap_content) computes a size; EXACTLY and UNSPECIFIED keep the spec size.
        // For radius 100, caption width 60 and zero padding the width is 230.
        if (widthMeasureMode == MeasureSpec.AT_MOST) {
            width = radius * 2 + rect.width() / 2 + getPaddingLeft() + getPaddingRight();
        }
        // Height uses the same formula, including the caption width.
        if (heightMeasureMode == MeasureSpec.AT_MOST) {
            height = radius * 2 + rect.width() / 2 + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width,height);
    }

    /**
     * Takes effect on the next draw; nothing is invalidated here.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * A null Float throws NullPointerException when it is unboxed into the field.
     */
    public void setProgress(Float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Takes effect on the next draw or measure.
     */
    public void setText(String text) {
        this.text = text;
    }
}
