/*
 * Creates the main-looper Handler lazily with double-checked locking. The volatile field makes the
 * published handler visible to every thread.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

/** One shared handler on the main looper. */
public final class MainHandlers {
    private static volatile Handler mainHandler;

    private MainHandlers() {
    }

    public static Handler get() {
        if (mainHandler == null) {
            synchronized (MainHandlers.class) {
                // Checked again under the lock so that threads racing past the first check create
                // only one handler.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
