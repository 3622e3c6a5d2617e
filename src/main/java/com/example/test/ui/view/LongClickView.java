/*
 * Custom view that draws a grey track circle and a green arc whose sweep grows from the top as the
 * current touch goes on. ACTION_DOWN records the start time and posts tick. tick redraws about
 * every 16 ms, and once maxMillis has passed it clears pressing and calls notifyTimer on the
 * listener. Up, cancel or detaching from the window clear pressing and remove pending ticks, so
 * the arc drops back to empty. Progress is computed from pressStart on each draw rather than
 * stored.
 */
package com.example.test.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import sport.TimerCallback;

/**
 * The sport screens' hold-to-confirm button: while a finger stays on it a ring fills up, and once
 * it is full the listener is told. Lifting the finger earlier empties the ring and tells no one.
 */
public class LongClickView extends View {
    /** How long a hold lasts before the listener is told. */
    public long maxMillis = 1500L;
    /**
     * Uptime at ACTION_DOWN. uptimeMillis does not jump when the wall clock is changed.
     */
    private long pressStart;
    private boolean pressing;
    private TimerCallback listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint annulusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after release or completion stops here.
            if (!pressing) {
                return;
            }
            // Completion is checked against elapsed time, not a tick count, so a late frame does
            // not lengthen the hold.
            if (SystemClock.uptimeMillis() - pressStart >= maxMillis) {
                // Clearing pressing before notifying makes getProgress return 0. A finger that is
                // still held cannot fire again until a new ACTION_DOWN.
                pressing = false;
                invalidate();
                if (listener != null) {
                    listener.notifyTimer();
                }
                return;
            }
            invalidate();
            // 16 ms is roughly one frame at 60 Hz.
            postDelayed(this, 16L);
        }
    };

    public LongClickView(Context context) {
        this(context, null);
    }

    public LongClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp stroke converted to pixels; for example, density 2.0 gives 8 px.
        float width = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.LTGRAY);
        annulusPaint.setStyle(Paint.Style.STROKE);
        annulusPaint.setStrokeWidth(width);
        annulusPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        setClickable(true);
    }

    public void setMyClickListener(TimerCallback listener) {
        this.listener = listener;
    }

    /** How far the current hold has got, from 0 to 1. */
    public float getProgress() {
        if (!pressing) {
            return 0f;
        }
        // Example: with maxMillis 1500, a 750 ms hold gives 0.5. min caps the value at 1 for a
        // frame drawn after the limit.
        return Math.min(1f, (SystemClock.uptimeMillis() - pressStart) / (float) maxMillis);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressing = true;
                pressStart = SystemClock.uptimeMillis();
                // Removing any queued tick first keeps a repeated down event from leaving two tick
                // loops running.
                removeCallbacks(tick);
                post(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressing = false;
                removeCallbacks(tick);
                invalidate();
                return true;
            default:
                // Moves and other actions are consumed too, so the rest of the gesture keeps
                // arriving here.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the oval's edge, so insetting by half the stroke width keeps the
        // ring inside the view bounds.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0f, 360f, false, trackPaint);
        // -90 degrees starts the arc at 12 o'clock, and the positive sweep runs clockwise.
        canvas.drawArc(oval, -90f, 360f * getProgress(), false, annulusPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick loop, so no pending tick and no notifyTimer call runs after the view
        // leaves the window.
        pressing = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
