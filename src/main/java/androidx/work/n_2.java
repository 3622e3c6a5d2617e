package androidx.work;

import android.util.Log;

/**
 * The work library's logger; e gives the shared one. c logs at debug level, d at error level.
 * Built with (a, b, kind), it is a value that a divider reads instead.
 */
public final class n_2 {
    private static final n_2 INSTANCE = new n_2();

    /** As a list divider's value (kind 7, which the option screens use): b is the divider's size in pixels. */
    public byte a;
    public int b;
    public int kind;

    private n_2() {
    }

    public n_2(byte a, int b, int kind) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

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
