/*
 * Callbacks keyed by BleDevice for connection, disconnection, progress, receive and send events,
 * plus a reset that takes no device.
 */
package app.device.link;

import app.ble.device.BleDevice;

public interface DeviceEventListener {
    void onConnected(BleDevice bleDevice);

    void onDisconnected(BleDevice bleDevice);

    void onProgress(BleDevice bleDevice, int progress);

    void onReceived(BleDevice bleDevice);

    void onReset();

    void onSent(BleDevice bleDevice);
}
