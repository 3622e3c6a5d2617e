package com.belsara.xkllmagent.asr;

/** Log text helpers. */
public final class TextHelper {
    private TextHelper() {
    }

    /** The prefix followed by the value, e.g. (5, "code: ") gives "code: 5". */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
