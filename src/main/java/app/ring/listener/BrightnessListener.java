package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring LED brightness (BLE_KEY_RING_LED_LIGHT).
 */
public interface BrightnessListener extends BleResultCallback {
    default void onFinish() {
    }
}
