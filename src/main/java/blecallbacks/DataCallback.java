package blecallbacks;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.data.Data;

/** Hears data a BLE request read or a notification brought. */
public interface DataCallback {
    void onDataReceived(BluetoothDevice device, Data data);
}
