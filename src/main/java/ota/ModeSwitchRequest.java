package ota;

/**
 * A request to switch the device into upgrade mode; listener is the handler told how it ends.
 */
public final class ModeSwitchRequest {
    public Object listener;
    /** The executor the listener is told on. */
    public Object executor;

    public ModeSwitchRequest(Object listener) {
        this.listener = listener;
    }
}
