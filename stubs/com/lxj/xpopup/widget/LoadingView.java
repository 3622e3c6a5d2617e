// Stand-in for XPopup's spinning loading view (com.github.li-xiaojun:XPopup, a JitPack AAR): twelve
// lines, the brightest one advancing every 80 ms. j is the frame counter and o the runnable that
// advances it (the names the app's code uses).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private static final int LINES = 12;
    public int j;
    public final Runnable o = new Runnable() {
        @Override
        public void run() {
            j++;
            invalidate();
            postDelayed(this, 80L);
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(o);
        postDelayed(o, 80L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(o);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        float inner = outer / 2f;
        paint.setStrokeWidth(Math.max(2f, outer / 6f));
        for (int i = 0; i < LINES; i++) {
            int age = ((i - j) % LINES + LINES) % LINES;
            paint.setAlpha(255 - age * 255 / (LINES + 1));
            double angle = 2 * Math.PI * i / LINES;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            canvas.drawLine(cx + inner * sin, cy - inner * cos, cx + outer * sin, cy - outer * cos, paint);
        }
    }
}
