package com.google.android.gms.internal.mlkit_vision_barcode;

import androidx.recyclerview.widget.x_2;

/**
 * Builds device errors: a from a code alone, b with a sub-code and message, c with a message.
 */
public final class db_2 {
    private db_2() {
    }

    public static x_2 a(int code) {
        return new x_2(code, 0, "Error code " + code);
    }

    public static x_2 b(int code, int subCode, String message) {
        return new x_2(code, subCode, message);
    }

    public static x_2 c(int code, String message) {
        return new x_2(code, 0, message);
    }
}
