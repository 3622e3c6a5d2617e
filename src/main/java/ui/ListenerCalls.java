package ui;

/**
 * Calls one registered listener: a Runnable is run, other listeners hear nothing.
 */
public final class ListenerCalls {
    private ListenerCalls() {
    }

    public static void dispatch(Object listener) {
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
