package com.google.android.gms.internal.mlkit_vision_common;

import android.os.Looper;

/** Thread checks. */
public final class u6_2 {
    private u6_2() {
    }

    /** Throws IllegalStateException unless called on the main thread. */
    public static void a() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
