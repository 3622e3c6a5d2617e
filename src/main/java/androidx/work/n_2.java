package androidx.work;

import android.util.Log;

/**
 * The work library's logger; e gives the shared one. c logs at debug level, d at error level.
 */
public final class n_2 {
    private static final n_2 INSTANCE = new n_2();

    public static n_2 e() {
        return INSTANCE;
    }

    public void c(String tag, String message, Throwable... errors) {
        Log.d(tag, message, errors.length > 0 ? errors[0] : null);
    }

    public void d(String tag, String message, Throwable... errors) {
        Log.e(tag, message, errors.length > 0 ? errors[0] : null);
    }
}
