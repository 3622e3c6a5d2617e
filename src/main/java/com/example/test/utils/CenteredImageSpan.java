/*
 * Draws the span's drawable by translating the canvas to the chosen vertical offset, painting, and
 * then restoring the canvas.
 */
package com.example.test.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 自定义 CenteredImageSpan 类，用于在 TextView 中显示图片时自动设置居中对齐
 */
public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore bracket the translation so the text drawn after the span isn't shifted.
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Default case: the drawable's bottom sits on the line's bottom.
        int transY = bottom - drawable.getBounds().bottom;
        if (this.mVerticalAlignment == 1) {
            transY -= fontMetricsInt.descent;
        } else if (this.mVerticalAlignment == 2) {
            int descentLine = y + fontMetricsInt.descent;
            int ascentLine = y + fontMetricsInt.ascent;
            int drawableBottom = drawable.getBounds().bottom;
            // Centers on the midpoint of the ascent and descent lines: y=100, ascent=-40 and
            // descent=10 give a midpoint of 85, so a 30-high drawable gets transY 70.
            transY = ((descentLine + ascentLine) / 2) - (drawableBottom / 2);
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
