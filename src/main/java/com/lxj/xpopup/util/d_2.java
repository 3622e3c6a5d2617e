package com.lxj.xpopup.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The app's short-named popup keyboard helper: shows the soft keyboard for a popup's input. */
public final class d_2 {
    private d_2() {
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
