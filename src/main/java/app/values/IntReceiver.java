package app.values;

/** Takes an int value handed over on the handler's thread. */
public interface IntReceiver {
    void receive(int value);
}
