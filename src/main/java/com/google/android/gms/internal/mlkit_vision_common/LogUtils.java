package com.google.android.gms.internal.mlkit_vision_common;

/** The app's log (l6_2) under the names some callers use. */
public final class LogUtils {
    public static final l6_2 defaultLogger = l6_2.d;

    private LogUtils() {
    }

    public static void log(l6_2 channel, Object... parts) {
        l6_2.b(channel, parts);
    }

    public static void error(Object message) {
        l6_2.c(message);
    }
}
