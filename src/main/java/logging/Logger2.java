package logging;

import android.util.Log;

/** Log lines of the firmware-upgrade and Bluetooth link code. */
public final class Logger2 {
    private Logger2() {
    }

    /** Writes [message] at [priority] (android.util.Log's levels, 2 verbose to 7 assert). */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void debug(String tag, String method, String message) {
        log(Log.DEBUG, tag, method + " : " + message);
    }

    public static void info(String tag, String method, String message) {
        log(Log.INFO, tag, method + " : " + message);
    }

    public static void warn(String tag, String method, String message) {
        log(Log.WARN, tag, method + " : " + message);
    }

    /** A callback the link received. */
    public static void logEvent(String tag, String method, String message) {
        log(Log.INFO, tag, method + " : " + message);
    }

    /** The result of a step. */
    public static void logResult(String tag, String method, String message) {
        log(Log.DEBUG, tag, method + " : " + message);
    }
}
