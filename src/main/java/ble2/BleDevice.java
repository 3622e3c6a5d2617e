/*
 * Groups one BluetoothGatt connection with the application object and mutable per-connection
 * values (an mtu starting at 20, a connection timestamp and a sender thread), all of which
 * toString prints.
 */
package ble2;

import android.bluetooth.BluetoothGatt;

import com.example.test.XXApplication;


public final class BleDevice {
    public final XXApplication context;
    public final BluetoothGatt gatt;

    public int mtu = 20;
    public long connectedTime;
    public Thread sendDataThread;

    public BleDevice(XXApplication context, BluetoothGatt gatt) {
        this.context = context;
        this.gatt = gatt;
    }

    @Override
    public String toString() {
        return "BleDevice{" +
                "context=" + context +
                ", gatt=" + gatt +
                ", mtu=" + mtu +
                ", connectedTime=" + connectedTime +
                ", sendDataThread=" + sendDataThread +
                '}';
    }
}
