package model;

import android.bluetooth.BluetoothDevice;

/** One payload received from a device: the link type it came on, the device and the bytes. */
public class RecvRecord {
    public int type;
    public BluetoothDevice device;
    public byte[] data;

    @Override
    public String toString() {
        return "RecvRecord{type=" + type + ", device=" + (device == null ? null : device.getAddress())
                + ", length=" + (data == null ? 0 : data.length) + "}";
    }
}
