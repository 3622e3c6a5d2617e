package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's voice record status (BLE_KEY_RECORD_STATUS).
 */
public interface RecordStatusListener extends BleResultCallback {
    default void onFinish() {
    }
}
