package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * State checks.
 */
public final class va {
    private va() {
    }

    /** Throws IllegalStateException with the formatted message when expression is false. */
    public static void k(boolean expression, String template, Object arg) {
        if (!expression) {
            throw new IllegalStateException(template.replace("%s", String.valueOf(arg)));
        }
    }
}
