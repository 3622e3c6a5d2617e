package subscribers;

/**
 * Receives a broadcaster's current value and its latest one.
 */
public interface Subscriber {
    void onValue(Object value);

    void onLatest(Object latest);
}
