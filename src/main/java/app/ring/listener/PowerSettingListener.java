package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's battery level (BLE_KEY_POWER).
 */
public interface PowerSettingListener extends BleResultCallback {
    default void onFinish() {
    }

    default void onStarted() {
    }
}
