package kotlin.text;

/** The app's number parsing helper. */
public final class q_2 {
    private q_2() {
    }

    /** The text as a decimal int, or null when it is not a valid one. */
    public static Integer d(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
