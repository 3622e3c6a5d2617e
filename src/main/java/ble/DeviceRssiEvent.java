/*
 * Stores a device and its RSSI reading, and replays them later as an onDeviceRssi call on a
 * listener.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

public final class DeviceRssiEvent extends rc_2 {
    public final BluetoothDevice device;
    public final int rssi;

    public DeviceRssiEvent(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onDeviceRssi(device, rssi);
    }
}
