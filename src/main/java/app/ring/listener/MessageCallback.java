package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the notification reminder settings (BLE_KEY_NOTIFICATION_REMINDER).
 */
public interface MessageCallback extends BleResultCallback {}
