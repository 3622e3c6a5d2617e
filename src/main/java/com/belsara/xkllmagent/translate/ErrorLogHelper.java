/*
 * Appends an exception's message, or the text null when it has none, to the caller's builder and
 * logs the whole builder through LogUtil.e under msg.
 */
package com.belsara.xkllmagent.translate;

import com.belsara.xkllmagent.utils.LogUtil;

/** @noinspection ALL */
public abstract class ErrorLogHelper {
    public static void logException(
            final Exception exception, final StringBuilder stringBuilder, final String msg) {
        stringBuilder.append(exception.getMessage());
        LogUtil.e(msg, stringBuilder.toString());
    }
}
