package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;

/**
 * Holds the application context for code that has no other way to reach it.
 */
public final class nc {
    public static Context a;

    private nc() {
    }
}
