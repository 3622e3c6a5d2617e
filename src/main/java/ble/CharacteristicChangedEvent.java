/*
 * Holds the arguments of a characteristic-change callback and replays them, unchanged, onto
 * whichever listener a is called with. This lets the call be queued and delivered later on another
 * thread.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

import java.util.UUID;

public final class CharacteristicChangedEvent extends rc_2 {
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] value;
    public final int flags;

    public CharacteristicChangedEvent(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value, int flags) {
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        // The array reference is kept as given. If the caller changes the array before delivery,
        // listeners see the new contents.
        this.value = value;
        this.flags = flags;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onCharacteristicChanged(device, serviceUuid, characteristicUuid, value, flags);
    }
}
