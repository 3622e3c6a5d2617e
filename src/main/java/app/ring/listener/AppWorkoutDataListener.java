package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the app-side workout data the ring reports (BLE_KEY_APP_WORKOUT_DATA).
 */
public interface AppWorkoutDataListener extends BleResultCallback {}
