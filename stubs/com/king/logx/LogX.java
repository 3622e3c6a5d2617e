// Stand-in for jenly1314's LogX logger (com.github.jenly1314:logx, an AAR): writes to android.util.Log.
package com.king.logx;

import android.util.Log;

public final class LogX {
    private static final String TAG = "LogX";

    private LogX() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
