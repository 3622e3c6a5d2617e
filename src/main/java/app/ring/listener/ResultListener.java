package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the back-light settings (BLE_KEY_BACK_LIGHT, BLE_KEY_BACK_LIGHT_SPEC).
 */
public interface ResultListener extends BleResultCallback {}
