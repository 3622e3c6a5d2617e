package app.bluetooth;

/**
 * Holds one value set after the holder is made.
 */
public final class ValueHolder {
    public volatile Object value;
}
