/*
 * Holds one pending characteristic write: target gatt, service and characteristic UUIDs, payload,
 * callback and a status. Equality and hashing use only the three target fields, so two tasks with
 * different data for the same characteristic on the same gatt compare equal.
 */
package ble;

import android.bluetooth.BluetoothGatt;

import app.ble.callback.BluetoothWriteCallback;

import java.util.Arrays;
import java.util.UUID;

public final class BleSendTask {
    public final BluetoothGatt gatt;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final byte[] data;
    public BluetoothWriteCallback callback;
    /**
     * Starts at -1; nothing in this class changes it.
     */
    public int status = -1;

    public BleSendTask(BluetoothGatt bluetoothGatt, UUID serviceUUID, UUID characteristicUUID, byte[] data, BluetoothWriteCallback bluetoothWriteCallback) {
        this.gatt = bluetoothGatt;
        this.serviceUuid = serviceUUID;
        this.characteristicUuid = characteristicUUID;
        this.data = data;
        this.callback = bluetoothWriteCallback;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BleSendTask) {
            BleSendTask bleSendTask = (BleSendTask) o;
            // This task needs all three target fields non-null to equal anything, even itself.
            // Data, callback and status are ignored.
            if (this.gatt != null && this.serviceUuid != null && this.characteristicUuid != null && this.gatt.equals(bleSendTask.gatt) && this.serviceUuid.equals(bleSendTask.serviceUuid)) {
                return this.characteristicUuid.equals(bleSendTask.characteristicUuid);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Falls back to the identity hash when a field is null, matching the case where equals
        // returns false.
        if (this.gatt == null || this.serviceUuid == null || this.characteristicUuid == null) {
            return super.hashCode();
        }
        // The sum of the three hashes, so equal targets always give equal hashes.
        return (this.gatt.hashCode() + this.serviceUuid.hashCode()) + this.characteristicUuid.hashCode();
    }

    @Override
    public final String toString() {
        return "BleSendTask{mGatt=" + this.gatt + ", serviceUUID=" + this.serviceUuid + ", characteristicUUID=" + this.characteristicUuid + ", data=" + Arrays.toString(this.data) + ", status=" + this.status + ", mCallback=" + this.callback + '}';
    }
}
