package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's firmware version (BLE_KEY_FIRMWARE_VERSION).
 */
public interface FirmwareVersionCallback extends BleResultCallback {}
