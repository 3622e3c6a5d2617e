// Stand-in for AndroidUtilCode's LogUtils (com.blankj:utilcodex, an AAR): writes to android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    /** type is an android.util.Log priority, from 2 (VERBOSE) to 7 (ASSERT). */
    public static void log(int type, String tag, Object... contents) {
        Log.println(type, tag, join(contents));
    }

    private static String join(Object[] contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        return sb.toString();
    }
}
