/*
 * Small wrappers over string concatenation and StringBuilder; appendAll changes the caller's
 * builder and returns its whole contents, not only the two appended strings.
 */
package strings;

/** String joining for the toString and key helpers. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
