package app.ble;

/**
 * Base type of the callbacks that ring answers reach. onStarted2 reports that the ring accepted a
 * command (status 0).
 */
public interface Callback2 extends app.device.link.ResponseType {
    default void onStarted2() {
    }
}
