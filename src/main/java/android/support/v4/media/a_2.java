package android.support.v4.media;

/** The app's log-text helpers under their short name: a label joined with a value. */
public final class a_2 {
    private a_2() {
    }

    /** The label followed by the number. */
    public static String j(String label, int value) {
        return label + value;
    }

    /** A builder holding the time followed by the text, for a message to be appended to. */
    public static StringBuilder p(long time, String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(time);
        builder.append(text);
        return builder;
    }

    /** The builder's text followed by the value. */
    public static String i(Object value, StringBuilder builder) {
        builder.append(value);
        return builder.toString();
    }

    /** The builder's text followed by the error. */
    public static String o(Throwable error, StringBuilder builder) {
        builder.append(error);
        return builder.toString();
    }
}
