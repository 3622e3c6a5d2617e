package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the count switch (BLE_KEY_SET_COUNT_SWITCH).
 */
public interface LikeSwitchListener extends BleResultCallback {
    default void onFinish() {
    }

    default void onStarted() {
    }
}
