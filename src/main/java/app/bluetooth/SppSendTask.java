/*
 * Plain mutable holder whose public fields callers set directly. SendSppDataThread reads device,
 * sppUuid and data, and toString renders data in hex through HexEncoder.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.bluetooth2.BluetoothCallback;
import util.HexEncoder;

import java.util.UUID;

/**
 * SPP 发送请求：目标设备、UUID、数据及回调。
 */
public final class SppSendTask {
    public BluetoothDevice device;
    public UUID sppUuid;
    public byte[] data;
    public BluetoothCallback callback;

    @Override
    public String toString() {
        return "SppSendTask{device=" + device + ", sppUUID=" + sppUuid + ", data=" + HexEncoder.encode(data) + ", callback=" + callback + "}";
    }
}
