package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the stored workouts (BLE_KEY_WORKOUT3).
 */
public interface Workout3Listener extends BleResultCallback {}
