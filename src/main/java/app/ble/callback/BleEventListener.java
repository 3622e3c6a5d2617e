/*
 * Base listener for Bluetooth events. Connect, disconnect and received data must be implemented,
 * while toggle, scan result and error default to doing nothing.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import com.example.test.tool.ota.ble.model.BleScanInfo;

import java.util.UUID;

public abstract class BleEventListener {
    public void onToggle(boolean enabled) {}

    public abstract void onConnected(BluetoothDevice device, int status, int reason);

    public abstract void onDisconnected(BluetoothDevice device, int status, int reason);

    public void onScanResult(BluetoothDevice device, BleScanInfo info) {}
    public void onError(int errorCode) {}
    public abstract void onDataReceived(BluetoothDevice device, int channel, UUID uuid, byte[] data);
}
