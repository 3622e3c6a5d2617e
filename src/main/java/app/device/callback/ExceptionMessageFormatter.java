package app.device.callback;

/** Builds a failure text: the given prefix followed by the exception's message. */
public final class ExceptionMessageFormatter {
    private ExceptionMessageFormatter() {
    }

    /** Appends the exception's message to prefix (modified in place) and returns the result. */
    public static String appendMessage(Exception exception, StringBuilder prefix) {
        return prefix.append(exception.getMessage()).toString();
    }

    public static String appendErrorMessage(Exception exception, StringBuilder prefix) {
        return appendMessage(exception, prefix);
    }
}
