/*
 * Static wrappers over android.util.Log that add a marker prefix to each message. They log only
 * while a shared debug flag, which isOpen switches, is true.
 */
package com.belsara.xkllmagent.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Starts true, so every call logs until isOpen(false) is called.
     */
    private static boolean IS_DEBUG = true;

    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, "LogCat实时日志######" + msg);
        }
    }

    /**
     * This overload uses a different prefix from the others and passes the throwable to Log.e, so
     * its stack trace is logged too.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        if (IS_DEBUG) {
            Log.e(tag, "xkcommon######" + msg, throwable);
        }
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
            Log.d(tag, "LogCat实时日志######" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.i(tag, "LogCat实时日志######" + msg);
        }
    }

    /**
     * 设置是否为debug模式
     */
    public static void isOpen(boolean isDebug) {
        // Takes effect for all later calls to every method in this class.
        IS_DEBUG = isDebug;
    }

    public static void v(String tag, String msg) {
        if (IS_DEBUG) {
            Log.v(tag, "LogCat实时日志######" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) {
            Log.w(tag, "LogCat实时日志######" + msg);
        }
    }

}
