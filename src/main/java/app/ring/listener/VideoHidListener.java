package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's video HID mode (BLE_KEY_RING_HID).
 */
public interface VideoHidListener extends BleResultCallback {
    default void onFinish() {
    }

    default void onStarted() {
    }
}
