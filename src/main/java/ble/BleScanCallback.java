/*
 * Routes Android BLE scan outcomes to one of two owners, chosen by type when the callback is
 * built. A result is forwarded only when it has a scan record. Its device, RSSI, raw advertisement
 * bytes and connectable flag then go to the owner's onDeviceScanned. For a failure, type 0 logs
 * the code and may check the scan permission. Every other type reports an error to the manager's
 * scanListener. Batch results are ignored for type 0.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.util.Log;

import androidx.recyclerview.widget.x_2;

import bluetooth.callback.BleManager;

import compat.PermissionChecker;

import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_barcode.db_2;

import java.util.List;

import logging.Logger2;

/**
 * Scan callback shared by two owners: type 0 reports to {@link BleGattManager},
 * any other type to {@link BleManager}.
 */
public final class BleScanCallback extends ScanCallback {

    /**
     * Only 0 is tested; every other value takes the default branch and is treated as a BleManager
     * owner.
     */
    public final int type;
    public final Object owner; // BleGattManager (type 0) or BleManager (other types)

    /**
     * The owner must match the type. A mismatch shows up as a ClassCastException at the first
     * callback, not here.
     */
    public BleScanCallback(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    private void handleBatchResults(List results) {
    }

    @Override
    public void onBatchScanResults(List results) {
        // Type 0 drops batch results entirely; other types fall through to the platform default.
        switch (type) {
            case 0:
                break;
            default:
                super.onBatchScanResults(results);
                break;
        }
    }

    @Override
    public final void onScanFailed(int errorCode) {
        switch (type) {
            case 0: {
                Logger2.log(Log.VERBOSE, "o", "onScanFailed : " + errorCode);
                BleGattManager manager = (BleGattManager) owner;
                BluetoothAdapter adapter = manager.bluetoothAdapter;
                // The permission check happens only on Android 12 and later, and only while an
                // adapter exists and is enabled.
                if (adapter != null && adapter.isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    XXApplication app = manager.application;
                    // With no application reference, no permission check is made.
                    if (app != null) {
                        PermissionChecker.checkSelfPermission(app, "android.permission.BLUETOOTH_SCAN");
                    }
                }
                return;
            }
            default: {
                super.onScanFailed(errorCode);
                // The platform errorCode and a fixed message are combined into the error handed to
                // the listener.
                x_2 error = db_2.b(8194, errorCode, "Scan ble error.");
                ((BleManager) owner).scanListener.onScanError(error);
                return;
            }
        }
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        switch (type) {
            case 0:
                // Results without a scan record are dropped silently, because the raw bytes come
                // from that record.
                if (result != null && result.getScanRecord() != null) {
                    BluetoothDevice device = result.getDevice();
                    boolean connectable = result.isConnectable();
                    int rssi = result.getRssi();
                    byte[] scanRecord = result.getScanRecord().getBytes();
                    ((BleGattManager) owner).onDeviceScanned(device, rssi, scanRecord, connectable);
                }
                return;
            default:
                // The platform default runs first; forwarding to the manager follows under the
                // same scan-record guard as type 0.
                super.onScanResult(callbackType, result);
                if (result != null && result.getScanRecord() != null) {
                    BluetoothDevice device = result.getDevice();
                    boolean connectable = result.isConnectable();
                    int rssi = result.getRssi();
                    byte[] scanRecord = result.getScanRecord().getBytes();
                    ((BleManager) owner).onDeviceScanned(device, rssi, scanRecord, connectable);
                }
                return;
        }
    }
}
