package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the ring's acknowledgement of an app workout control command.
 */
public interface WorkoutControlAckListener extends BleResultCallback {}
