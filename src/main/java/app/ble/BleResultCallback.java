package app.ble;

/**
 * Receives the events of one BLE request; the result arrives as an untyped Object the implementer
 * must cast.
 */
public interface BleResultCallback extends Callback2 {
    void onError(int errorCode);

    void onResult(Object result);

    default void onStart() {
    }

    default void onTimeout() {
    }

    default void onSuccess() {
    }
}
