package app.ring.listener;

import app.ble.BleResultCallback;

/**
 * Receives the ring's answers about the list of voice records on the ring (BLE_KEY_RECORD_FILE_LIST).
 */
public interface RecordFileListCallback extends BleResultCallback {}
