/*
 * Empty hooks for the events of one BLE link. A subclass overrides only the events it cares about,
 * and every method it leaves alone does nothing, so the caller can fire any event on any listener
 * without checking.
 */
package bluetooth.listener;

import android.bluetooth.BluetoothDevice;

import com.example.test.tool.ota.ble.model.BleScanInfo;

import java.util.List;
import java.util.UUID;

/** Hears the BLE link's events; each one is ignored unless overridden. */
public abstract class BleCallbacks {
    public void onSyncStart(boolean enabled) {
    }

    public void onDeviceRssi(BluetoothDevice device, int rssi) {
    }

    public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
    }

    public void onCharacteristicRead(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
    }

    public void onTestFailed(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {
    }

    /**
     * services is a raw List, so its element type is not checked here; an override must cast each
     * entry itself.
     */
    public void onServicesDiscovered(BluetoothDevice device, int status, List services) {
    }

    public void onCharacteristicChanged(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value, int flags) {
    }

    public void onDeviceFound(BluetoothDevice device, BleScanInfo scanInfo) {
    }

    public void onScanStopped() {
    }
}
