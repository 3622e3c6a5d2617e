package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about starting and stopping a voice record (BLE_KEY_RECORD_CONTROL).
 */
public interface RecordStateListener extends BleResultCallback {}
