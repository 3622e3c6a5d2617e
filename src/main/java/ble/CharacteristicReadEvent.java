/*
 * Holds the arguments of one characteristic read and, through its override of a, hands them
 * unchanged to a BleCallbacks listener's onCharacteristicRead.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

import java.util.UUID;

/** A characteristic read waiting for delivery to onCharacteristicRead. */
public final class CharacteristicReadEvent extends rc_2 {
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    /**
     * The array is stored as passed in, not copied, so any later change the caller makes to it
     * shows up when the event is delivered.
     */
    public final byte[] value;

    public CharacteristicReadEvent(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.value = value;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onCharacteristicRead(device, serviceUuid, characteristicUuid, value);
    }
}
