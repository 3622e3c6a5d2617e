/*
 * Logs failed Bluetooth writes at DEBUG under the tag BluetoothHelper, and successful results
 * return without logging.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.bluetooth2.BluetoothCallback;
import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_common.u_2;

import util.BluetoothUtil;
import logging.Logger2;

import java.util.UUID;

public final class BluetoothWriteCallback implements BluetoothCallback {
    public final BluetoothConnector connector;

    public BluetoothWriteCallback(BluetoothConnector bluetoothConnector) {
        this.connector = bluetoothConnector;
    }

    public void onBleWriteResult(BluetoothDevice device, boolean result) {
        if (result) {
            return;
        }
        XXApplication application = u_2.a();
        StringBuilder sb = new StringBuilder();
        sb.append("-writeDataByBleAsync- device:");
        // append returns the same builder, so stringBuilder and sb are one object and every part
        // ends up in sb.toString().
        StringBuilder stringBuilder = sb.append(BluetoothUtil.printDeviceInfo(application, device));
        stringBuilder.append(", result = ").append(result);
        // For a failed write this logs -writeDataByBleAsync- device:, then the device info, then ,
        // result = false.
        Logger2.log(Log.DEBUG, "BluetoothHelper", sb.toString());
    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, UUID uuid, boolean result) {
        if (result) {
            return;
        }
        XXApplication application = u_2.a();
        StringBuilder sb = new StringBuilder();
        sb.append("-writeDataToSppAsync- device = ");
        StringBuilder stringBuilder = sb.append(BluetoothUtil.printDeviceInfo(application, device));
        // Unlike the BLE message, this one also records the UUID before the result.
        stringBuilder.append(", uuid = ").append(uuid);
        stringBuilder.append(", result = ").append(result);
        Logger2.log(Log.DEBUG, "BluetoothHelper", sb.toString());
    }
}
