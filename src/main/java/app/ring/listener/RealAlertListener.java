package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's real-time health alerts (BLE_KEY_APP_REAL_ALERT).
 */
public interface RealAlertListener extends BleResultCallback {}
