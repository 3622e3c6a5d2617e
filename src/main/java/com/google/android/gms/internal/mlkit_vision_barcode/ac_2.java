package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The app's short-named resource helper: a drawable of the context's theme. */
public final class ac_2 {
    private ac_2() {
    }

    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
