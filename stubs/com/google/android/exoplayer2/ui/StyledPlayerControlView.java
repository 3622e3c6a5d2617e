// Stand-in for ExoPlayer's StyledPlayerControlView, with the short member names the app's code
// uses: the settings popup (f0), the position text (n), the time bar (o), the time formatting
// buffers (p, q), the progress update (t), whether it is attached (L) and being scrubbed (O). The
// player is a media engine and is not rebuilt; the chosen playback speed is kept.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.Formatter;
import java.util.Locale;

public class StyledPlayerControlView extends FrameLayout {
    public final PopupWindow f0;
    public final TextView n;
    public final DefaultTimeBar o;
    public final StringBuilder p = new StringBuilder();
    public final Formatter q = new Formatter(p, Locale.getDefault());
    public final Runnable t = this::updateProgress;
    public boolean L;
    public boolean O;
    private float playbackSpeed = 1f;

    public StyledPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        f0 = new PopupWindow(context);
        n = new TextView(context);
        o = new DefaultTimeBar(context, null);
        addView(o);
        addView(n);
    }

    /** Sets the playback speed of view's player. */
    public static void a(StyledPlayerControlView view, float speed) {
        view.playbackSpeed = speed;
    }

    /** Whether the controls are showing. */
    public boolean h() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        L = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L = false;
        removeCallbacks(t);
    }

    private void updateProgress() {
        o.invalidate();
    }
}
