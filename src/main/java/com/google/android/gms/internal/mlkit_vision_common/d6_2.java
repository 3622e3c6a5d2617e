/*
 * Thin static forwards to android.util.Log, each method fixed to one level: a is debug, b and f
 * are warning, c is error and e is info; c and f also log the throwable's stack trace.
 */
package com.google.android.gms.internal.mlkit_vision_common;

import android.util.Log;

/** The camera code's logcat calls. */
public final class d6_2 {
    private d6_2() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
