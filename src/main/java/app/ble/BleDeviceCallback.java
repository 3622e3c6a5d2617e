package app.ble;

import android.bluetooth.BluetoothDevice;

/** Told of a Bluetooth device that was found. */
public interface BleDeviceCallback {
    void onDevice(BluetoothDevice device);
}
