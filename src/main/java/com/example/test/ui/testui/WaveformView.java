package com.example.test.ui.testui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record screen's sound wave: a row of bars whose height follows the last amplitude (0..1),
 * tallest in the middle.
 */
public class WaveformView extends View {

    private static final int BARS = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float amplitude;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x33, 0x92, 0xFF));
    }

    public void setAmplitude(float amplitude) {
        this.amplitude = Math.max(0f, Math.min(1f, amplitude));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) BARS;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Bars fall off towards both ends so the wave keeps a bell shape.
            float shape = 1f - Math.abs(i - (BARS - 1) / 2f) / BARS;
            float half = Math.max(2f, centerY * amplitude * shape);
            float left = i * slot + slot * 0.25f;
            canvas.drawRect(left, centerY - half, left + slot * 0.5f, centerY + half, paint);
        }
    }
}
