/*
 * Holds one connection state change and, when a is called, passes device, status and newState
 * unchanged to a BleCallbacks listener's onConnectionStateChange.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

/** A connection state change waiting for delivery to onConnectionStateChange. */
public final class ConnectionStateEvent extends rc_2 {
    public final BluetoothDevice device;
    public final int status;
    public final int newState;

    public ConnectionStateEvent(BluetoothDevice device, int status, int newState) {
        this.device = device;
        this.status = status;
        this.newState = newState;
    }

    /**
     * Each call delivers the same stored values, so calling a twice reports the change twice.
     */
    @Override
    public final void a(BleCallbacks listener) {
        listener.onConnectionStateChange(device, status, newState);
    }
}
