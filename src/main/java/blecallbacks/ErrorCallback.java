package blecallbacks;

import android.bluetooth.BluetoothDevice;

/** Hears that a BLE request failed, with the GATT or manager status it failed with. */
public interface ErrorCallback {
    void onRequestFailed(BluetoothDevice device, int status);
}
