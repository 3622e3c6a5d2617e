package kotlin.text;

import java.nio.charset.StandardCharsets;

/** The app's string helpers (replace, repeat, equality, suffix test, UTF-8 decoding). */
public final class r_2 {
    private r_2() {
    }

    /** The text with every occurrence of the old string replaced by the new one. */
    public static String m(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /** The text with every old character replaced by the new one. */
    public static String l(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    /** The text repeated n times. */
    public static String k(int n, String text) {
        if (n < 0) throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + n + ".");
        return text.repeat(n);
    }

    /** Null-safe equality. */
    public static boolean h(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True when the text ends with the suffix, optionally ignoring case. */
    public static boolean o(String text, String suffix, boolean ignoreCase) {
        if (!ignoreCase) return text.endsWith(suffix);
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** The bytes decoded as UTF-8. */
    public static String p(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
