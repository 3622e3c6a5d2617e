/*
 * Adapts low-level BleCallbacks into the owner's dispatcher and renames each event on the way. A
 * sync start becomes a toggle, an RSSI event becomes a disconnect with status 0, a found device
 * becomes a scan result, and a stopped scan becomes an error with code 0. It reads the owner's
 * callbacks and serviceHandler on every event, so the owner must assign both before registering
 * it.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import com.example.test.tool.ota.ble.model.BleScanInfo;

import bluetooth.listener.BleCallbacks;
import task.ModeSwitchRequest;

import java.util.UUID;

public final class BleEventForwarder extends BleCallbacks {
    public final BluetoothConnector owner;

    public BleEventForwarder(final BluetoothConnector owner) {
        this.owner = owner;
    }

    @Override
    public final void onSyncStart(boolean enabled) {
        this.owner.callbacks.onToggle(enabled);
    }

    @Override
    public final void onDeviceRssi(BluetoothDevice device, int reason) {
        this.owner.callbacks.onDisconnected(device, 0, reason);
        ModeSwitchRequest handler = this.owner.serviceHandler;
        handler.submit(new BasePresenter());
    }

    @Override
    public final void onConnectionStateChange(BluetoothDevice device, int status, int reason) {
        this.owner.callbacks.onConnected(device, status, reason);
    }

    @Override
    public final void onCharacteristicRead(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        // Only the characteristic UUID is passed on, serviceUuid is dropped and channel is fixed
        // at 0.
        this.owner.callbacks.onDataReceived(device, 0, characteristicUuid, data);
        ModeSwitchRequest handler = this.owner.serviceHandler;
        handler.submit(new BasePresenter());
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device, BleScanInfo info) {
        this.owner.callbacks.onScanResult(device, info);
    }

    @Override
    public final void onScanStopped() {
        this.owner.callbacks.onError(0);
    }
}
