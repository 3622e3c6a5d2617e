package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Handler;
import android.os.Looper;

/**
 * Handlers for a looper.
 */
public final class jd_2 {
    private jd_2() {
    }

    /** A handler that posts to looper. */
    public static Handler a(Looper looper) {
        return new Handler(looper);
    }
}
