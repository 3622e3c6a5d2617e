/*
 * Joins a prefix with the string form of any value, such as "code: " and 5.
 */
package com.belsara.xkllmagent.asr;

/**
 * String joining.
 */
public final class Texts {
    private Texts() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
