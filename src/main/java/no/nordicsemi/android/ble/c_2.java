package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * The app's BLE manager: its requests run in order through b. a(device) makes a request to a
 * device, b() one that disconnects, e(characteristic, data) a write; gatt is the open link.
 */
public abstract class c_2 {
    public final Context context;
    public final b b;
    public BluetoothGatt gatt;

    public c_2(Context context, Handler handler) {
        this.context = context;
        this.b = new b(this, handler);
    }

    /** Logs at an android.util.Log priority. */
    public void c(int priority, String message) {
        Log.println(priority, "BleManager", message);
    }

    /** Told when the device disconnected, to clear the link's state. */
    public void d() {
    }

    public n_2 a(BluetoothDevice device) {
        return new n_2(this, device);
    }

    /** A request that closes the link when its turn comes. */
    public n_2 b() {
        n_2 request = new n_2(this, b.b);
        request.f = () -> {
            BluetoothGatt open = gatt;
            gatt = null;
            if (open != null) {
                open.disconnect();
                open.close();
            }
            b.i();
            d();
        };
        return request;
    }

    /** A write of data to characteristic on the open link. */
    public a0_2 e(BluetoothGattCharacteristic characteristic, byte[] data) {
        return new a0_2(characteristic, data, write -> {
            n_2 request = new n_2(this, b.b);
            request.f = () -> {
                BluetoothGatt open = gatt;
                if (open == null || write.characteristic == null) {
                    throw new IllegalStateException("Not connected");
                }
                write.characteristic.setValue(write.data);
                if (!open.writeCharacteristic(write.characteristic)) {
                    throw new IllegalStateException("Write not started");
                }
            };
            request.a();
        });
    }
}
