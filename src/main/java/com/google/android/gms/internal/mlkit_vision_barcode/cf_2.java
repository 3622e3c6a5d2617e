package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Takes an error that no caller can receive any more: it is printed with its stack trace.
 */
public final class cf_2 {
    private cf_2() {
    }

    public static void b(Throwable error) {
        error.printStackTrace();
    }
}
