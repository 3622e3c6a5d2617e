package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the vibration setting (BLE_KEY_VIBRATION).
 */
public interface VibrationListener extends BleResultCallback {}
