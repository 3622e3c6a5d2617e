package com.google.android.gms.internal.mlkit_common;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

/** The app's log (l6_2) under the names some callers use. */
public final class LogUtils {
    public static final l6_2 ERROR = l6_2.d;
    public static final l6_2 INFO = l6_2.d;

    /** Whether the app logs in detail: not for a release build. */
    public static boolean isDebug = false;

    private LogUtils() {
    }

    public static void log(l6_2 channel, Object... parts) {
        l6_2.b(channel, parts);
    }

    public static void d(String tag, String message) {
        l6_2.c(tag, message);
    }

    /** Registers a listener for the device's answers (w6_2.O). */
    public static void registerCallback(Object listener) {
        w6_2.O(listener);
    }

    /** Sends a device control command, 2 being the unbind (w6_2.b). */
    public static void sendCommand(int type) {
        w6_2.b(type);
    }

    /** The control command of the new protocol (w6_2.v). */
    public static void sendNewCommand(int type) {
        w6_2.v(type);
    }
}
