package app.ble;

/**
 * Receives the events of one BLE request; the result arrives as an untyped Object the implementer
 * must cast. The ring's acceptance (onStarted2) reaches onSuccess unless the implementer hears it
 * as onStarted2 itself.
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

    @Override
    default void onStarted2() {
        onSuccess();
    }
}
