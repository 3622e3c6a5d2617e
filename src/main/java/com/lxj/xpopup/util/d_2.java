package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/** The app's short-named popup keyboard helper: shows the soft keyboard for a popup's input. */
public final class d_2 {
    private d_2() {
    }

    /** The layout listeners that track the keyboard, by popup view id. */
    public static final SparseArray a = new SparseArray();

    /** How much of the window's decor view the keyboard (or any inset) hides now, in pixels. */
    public static int a(Window window) {
        View decorView = window.getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decorView.getBottom() - visible.bottom);
    }

    /** Shows the keyboard for the focused view inside the popup, or for the popup itself. */
    public static void b(View popup) {
        InputMethodManager imm = (InputMethodManager) popup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focused = popup.findFocus();
        imm.showSoftInput(focused != null ? focused : popup, InputMethodManager.SHOW_IMPLICIT);
    }
}
