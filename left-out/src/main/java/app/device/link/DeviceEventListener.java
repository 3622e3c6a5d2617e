package app.device.link;

import app.ble.device.BleDevice;

/**
 * Link events of a watch-protocol device, as BleGattManager reports them to CommandHandler,
 * CommandQueue and the screens that wait on the link.
 */
public interface DeviceEventListener {
    void onConnected(BleDevice device);

    void onDisconnected(BleDevice device);

    void onReset();

    void onProgress(BleDevice device, int progress);

    void onReceived(BleDevice device);

    void onSent(BleDevice device);
}
