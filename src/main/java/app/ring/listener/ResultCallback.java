package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the hand the ring is worn on (BLE_KEY_RING_WEAR_HAND).
 */
public interface ResultCallback extends BleResultCallback {}
