package kotlin.text;

import java.util.ArrayList;
import java.util.List;

/** The app's string helpers (blank test, trim, split, substring before a mark, search). */
public final class j_2 {
    private j_2() {
    }

    /** True when the text is empty or only whitespace. */
    public static boolean w(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence M(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }

    /** Splits the text at each occurrence of the first delimiter; empty parts stay. */
    public static List<String> E(CharSequence text, String[] delimiters) {
        String s = text.toString();
        String delimiter = delimiters[0];
        List<String> parts = new ArrayList<>();
        if (delimiter.isEmpty()) {
            parts.add(s);
            return parts;
        }
        int from = 0;
        int at;
        while ((at = s.indexOf(delimiter, from)) >= 0) {
            parts.add(s.substring(from, at));
            from = at + delimiter.length();
        }
        parts.add(s.substring(from));
        return parts;
    }

    /** The path before its last '.', or the whole path when it has none. */
    public static String K(String path) {
        int at = path.lastIndexOf('.');
        return at < 0 ? path : path.substring(0, at);
    }

    /** The text before the first mark, or the whole text when the mark is missing. */
    public static String J(String text, char mark) {
        int at = text.indexOf(mark);
        return at < 0 ? text : text.substring(0, at);
    }

    /** The index of the character from the start index, or -1. */
    public static int x(CharSequence text, char ch, int startIndex, int flags) {
        return text.toString().indexOf(ch, Math.max(startIndex, 0));
    }

    /** True when the text contains the other, optionally ignoring case. */
    public static boolean p(CharSequence text, CharSequence other, boolean ignoreCase) {
        if (!ignoreCase) return text.toString().contains(other);
        return text.toString().toLowerCase().contains(other.toString().toLowerCase());
    }
}
