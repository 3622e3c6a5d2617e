package com.google.android.gms.internal.mlkit_vision_barcode;

import android.util.Log;

/**
 * Logs a warning tagged with the reporting object's class; b formats the message with args.
 */
public final class oc_2 {
    private oc_2() {
    }

    public static void b(Object who, String message, Object... args) {
        String tag = who == null ? "oc" : who.getClass().getSimpleName();
        Log.w(tag, args.length == 0 ? message : String.format(message, args));
    }
}
