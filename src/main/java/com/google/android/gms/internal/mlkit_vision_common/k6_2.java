package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;

/** Screen measures. */
public final class k6_2 {
    private k6_2() {
    }

    /** dp in whole pixels, rounded. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen width in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** sp in pixels, for text sizes. */
    public static float c(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
