/*
 * Captures a found device with its scan info, so the discovery can be delivered later through a
 * listener's onDeviceFound.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.example.test.tool.ota.ble.model.BleScanInfo;
import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

public final class DeviceFoundEvent extends rc_2 {
    public final BluetoothDevice device;
    public final BleScanInfo scanInfo;

    public DeviceFoundEvent(BluetoothDevice device, BleScanInfo scanInfo) {
        this.device = device;
        // The scan info is stored as given and is not checked for null.
        this.scanInfo = scanInfo;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onDeviceFound(device, scanInfo);
    }
}
