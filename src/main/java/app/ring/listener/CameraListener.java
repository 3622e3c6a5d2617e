package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's remote camera command (BLE_KEY_CAMERA).
 */
public interface CameraListener extends BleResultCallback {}
