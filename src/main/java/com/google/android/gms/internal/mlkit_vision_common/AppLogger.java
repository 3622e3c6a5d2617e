/*
 * Static aliases over l6_2: the four fields all point at l6_2.d. The methods that take a channel
 * forward to l6_2.b, and the methods with only a message forward to l6_2.c.
 */
package com.google.android.gms.internal.mlkit_vision_common;

/** The app's log (l6_2) under the names some callers use. */
public final class AppLogger {
    public static final l6_2 DEFAULT = l6_2.d;
    public static final l6_2 logger = l6_2.d;
    public static final l6_2 defaultTarget = l6_2.d;
    public static final l6_2 defaultLogger = l6_2.d;

    private AppLogger() {
    }

    /** With a channel first, as l6_2.b; else as l6_2.c. */
    public static void log(Object... parts) {
        // Only a first argument that is an l6_2 counts as a channel, and it is dropped from what
        // is passed on. For example, log(ch, "a", 1) calls l6_2.b(ch, ["a", 1]) while log("a", 1)
        // calls l6_2.c; no arguments at all also goes to l6_2.c.
        if (parts.length > 0 && parts[0] instanceof l6_2) {
            Object[] rest = new Object[parts.length - 1];
            System.arraycopy(parts, 1, rest, 0, rest.length);
            l6_2.b((l6_2) parts[0], rest);
        } else {
            l6_2.c(parts);
        }
    }

    public static void print(l6_2 channel, Object... parts) {
        l6_2.b(channel, parts);
    }

    public static void logArgs(l6_2 channel, Object... parts) {
        l6_2.b(channel, parts);
    }

    public static void logMessage(Object message) {
        l6_2.c(message);
    }

    public static void error(Object message) {
        l6_2.c(message);
    }
}
