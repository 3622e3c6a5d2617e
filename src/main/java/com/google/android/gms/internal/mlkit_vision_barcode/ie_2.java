package com.google.android.gms.internal.mlkit_vision_barcode;

/** State checks. */
public final class ie_2 {
    private ie_2() {
    }

    /** Throws IllegalStateException with the message when the condition does not hold. */
    public static void f(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
