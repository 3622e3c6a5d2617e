/*
 * Holds a failed characteristic operation and, when a is called, reports device, service,
 * characteristic and status to a BleCallbacks listener's onTestFailed.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

import java.util.UUID;

/** A failed characteristic operation waiting for delivery to onTestFailed. */
public final class OperationFailedEvent extends rc_2 {
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    /**
     * The constructor checks none of these fields, so any reference may be null and status may be
     * any int.
     */
    public final int status;

    public OperationFailedEvent(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.status = status;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onTestFailed(device, serviceUuid, characteristicUuid, status);
    }
}
