// Stand-in for ExoPlayer's DefaultTimeBar: the bar under a video with its scrubber dot. Playback
// is a media engine and is not rebuilt, so no duration is known and the bar keeps the positions
// it is given without drawing progress.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long position;
    private long bufferedPosition;
    private boolean scrubberHidden;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    /** Hides the scrubber dot, or shows it again when hidden is false. */
    public void d(boolean hidden) {
        scrubberHidden = hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float cy = getHeight() / 2f;
        float barHeight = Math.max(2f, getHeight() / 8f);
        paint.setColor(Color.argb(51, 255, 255, 255));
        canvas.drawRect(0, cy - barHeight / 2, w, cy + barHeight / 2, paint);
        if (!scrubberHidden) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(barHeight * 2, cy, barHeight * 2, paint);
        }
    }
}
