package com.lxj.xpopup.util;

import android.view.ViewTreeObserver;
import android.view.Window;

import app.ble.ring.TaskRunnable;
import app.device.callback.MultiCallback;

/**
 * Follows the soft keyboard of a popup's window on each layout: heights[0] holds how much of the
 * window it hid last time. When the keyboard goes away, the popup's content is moved back down.
 */
public final class c_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    /** Any kind past the listed ones runs TaskRunnable's move-back branch. */
    private static final int MOVE_BACK = 29;

    public final Window window;
    public final int[] heights;
    public final MultiCallback callback;

    public c_2(Window window, int[] heights, MultiCallback callback) {
        this.window = window;
        this.heights = heights;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        int height = d_2.a(window);
        if (height == heights[0]) {
            return;
        }
        heights[0] = height;
        if (height == 0) {
            window.getDecorView().post(new TaskRunnable(callback, MOVE_BACK));
        }
    }
}
