/*
 * Callbacks for an idle state and for a payload from a BleDevice.
 */
package app.device.link;

import app.ble.device.BleDevice;

public interface PayloadListener {
    void onIdle();

    void onPayload(BleDevice bleDevice);
}
