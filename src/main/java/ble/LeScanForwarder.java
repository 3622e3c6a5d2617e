package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import bluetooth.callback.BleManager;

/**
 * Forwards legacy LE scan results to its target: type 0 to {@link BleGattManager},
 * any other type to {@link BleManager}.
 */
public final class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
    public final int type;
    public final Object target;

    /**
     * target must match type. A mismatch is not caught here; it throws ClassCastException on the
     * first scan result.
     */
    public LeScanForwarder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Legacy scans give no connectable flag, so every result is passed on as connectable.
        switch (type) {
            case 0:
                ((BleGattManager) target).onDeviceScanned(device, rssi, scanRecord, true);
                break;
            default:
                ((BleManager) target).onDeviceScanned(device, rssi, scanRecord, true);
                break;
        }
    }
}
