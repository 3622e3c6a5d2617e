package android.support.v4.media.session;

import java.io.File;
import java.util.Iterator;

/**
 * The app's string-building helpers: joins for log lines, keys and paths.
 */
public final class f_2 {
    private f_2() {
    }

    /** a followed by b. */
    public static String n(String a, String b) {
        return a + b;
    }

    /** The directory's path followed by name. */
    public static String k(File dir, Object name) {
        return dir.getAbsolutePath() + name;
    }

    /** The builder's text followed by the error's message. */
    public static String q(Throwable error, StringBuilder prefix) {
        return prefix.append(error.getMessage()).toString();
    }

    /** prefix, the value and suffix, left open for more. */
    public static StringBuilder r(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** prefix followed by the value. */
    public static String j(long value, String prefix) {
        return prefix + value;
    }

    /** The error for an entry that may not be there: names the first one. */
    public static IllegalStateException h(Iterator<?> iterator) {
        return new IllegalStateException("unexpected entry " + iterator.next());
    }
}
