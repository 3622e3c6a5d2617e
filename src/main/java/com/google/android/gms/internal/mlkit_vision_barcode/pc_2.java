package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Number helpers.
 */
public final class pc_2 {
    private pc_2() {
    }

    /** value kept within 0 and max. */
    public static float a(float value, float max) {
        return Math.max(0f, Math.min(value, max));
    }
}
