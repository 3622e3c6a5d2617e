/*
 * Each level method tags its line with the logger's name and sends the filled-in message to the
 * matching Log call, Log.v for trace up to Log.e for error; the package-private constructor leaves
 * creating loggers to LoggerFactory.
 */
package sl;

import android.util.Log;

/**
 * A named logger writing to the platform log. A message's "{}" places take the arguments in
 * order, e.g. ("Upload failed: {}", 3) logs "Upload failed: 3".
 */
public final class Logger {
    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void trace(String message, Object... args) {
        Log.v(name, format(message, args));
    }

    public void debug(String message, Object... args) {
        Log.d(name, format(message, args));
    }

    public void info(String message, Object... args) {
        Log.i(name, format(message, args));
    }

    public void warn(String message, Object... args) {
        Log.w(name, format(message, args));
    }

    public void error(String message, Object... args) {
        Log.e(name, format(message, args));
    }

    /**
     * A lone Throwable argument selects this overload, which logs the message unformatted together
     * with the stack trace.
     */
    public void error(String message, Throwable error) {
        Log.e(name, message, error);
    }

    static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        int index = 0;
        int at;
        // Stops once either the arguments or the "{}" places run out: ("a {} b {}", 1) gives "a 1
        // b {}", and extra arguments are dropped.
        while (index < args.length && (at = message.indexOf("{}", from)) >= 0) {
            out.append(message, from, at).append(args[index++]);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }
}
