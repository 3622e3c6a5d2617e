package uh;

import android.util.Log;

/** Reports an error of a component; fatal ones are logged as such. */
public final class o_2 {
    private o_2() {
    }

    public static void b(Object source, Throwable error, boolean fatal) {
        Log.e("ErrorReport", (fatal ? "Fatal error in " : "Error in ") + source, error);
    }
}
