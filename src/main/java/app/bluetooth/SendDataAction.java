/*
 * Keeps a device, an SPP UUID and a byte array from construction. When a(Object) runs with a
 * BleOwnerHolder listener, it passes all three to onDataReceived on the owner's callbacks.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import app.ble.callback.BleCallbackDispatcher;
import app.ble.callback.BleOwnerHolder;

import com.google.android.gms.internal.mlkit_vision_barcode.be_2;

import java.util.UUID;

/**
 * 分发发送指令。
 * 参数来自构造器保存的 device/uuid/data。
 */
public final class SendDataAction extends be_2 {
    public final BluetoothDevice device;
    public final UUID sppUuid;
    public final byte[] data;

    public SendDataAction(BluetoothDevice device, UUID sppUUID, byte[] data) {
        this.device = device;
        this.sppUuid = sppUUID;
        this.data = data;
    }

    @Override
    public void a(Object listener) {
        BleOwnerHolder ref = (BleOwnerHolder) listener;
        BleCallbackDispatcher dispatcher = ref.owner.callbacks;
        byte[] payload = data;
        // The fixed value 1 fills the second argument, between the device and the UUID.
        dispatcher.onDataReceived(device, 1, sppUuid, payload);
    }
}
