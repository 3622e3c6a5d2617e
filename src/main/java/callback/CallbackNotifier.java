package callback;

/**
 * Hands one event to one callback.
 */
public interface CallbackNotifier {
    void deliver(Object callback);
}
