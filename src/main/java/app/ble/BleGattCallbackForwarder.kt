package app.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.example.blesdk.blering.CharacteristicCallbackTask
import com.example.blesdk.blering.DescriptorWriteCallbackTask
import com.example.blesdk.blering.GattCallbackTask
import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.ServicesDiscoveredCallbackTask

/**
 * Passes every GATT callback it overrides to RingConnectGatt.mainHandler as a posted task.
 * Callback work therefore runs on that handler's thread, in posting order, rather than on the
 * thread that delivered the callback. Each task captures the gatt object plus the ids, status and
 * data it needs. Characteristic values are copied before posting.
 */
class BleGattCallbackForwarder : BluetoothGattCallback() {
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic
    ) {
        // The value is copied now because the shared characteristic can be overwritten before the
        // task runs; a null value becomes an empty array.
        RingConnectGatt.mainHandler.post(
            androidx.camera.camera2.internal.compat.b(
                gatt,
                characteristic.service.uuid,
                characteristic.uuid,
                characteristic.value?.copyOf() ?: byteArrayOf(),
                3
            )
        )
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        // Read results carry the status together with the copied value; writes below carry service
        // and characteristic ids but no value.
        RingConnectGatt.mainHandler.post(
            CharacteristicCallbackTask(
                gatt, characteristic.uuid, characteristic.value?.copyOf() ?: byteArrayOf(), status, 1
            )
        )
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        RingConnectGatt.mainHandler.post(
            CharacteristicCallbackTask(
                gatt, characteristic.service.uuid, characteristic.uuid, status, 0
            )
        )
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        // Same task type as onMtuChanged; here the second and third arguments are status and
        // newState, with a trailing 1.
        RingConnectGatt.mainHandler.post(
            GattCallbackTask(
                gatt, status, newState, 1
            )
        )
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        // Descriptor writes pass the descriptor id plus the ids of its parent characteristic and
        // service.
        RingConnectGatt.mainHandler.post(
            DescriptorWriteCallbackTask(
                gatt,
                descriptor.uuid,
                descriptor.characteristic.service.uuid,
                descriptor.characteristic.uuid,
                status
            )
        )
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        // The argument order differs from onConnectionStateChange: mtu comes before status, with a
        // trailing 0.
        RingConnectGatt.mainHandler.post(GattCallbackTask(gatt, mtu, status, 0))
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        RingConnectGatt.mainHandler.post(ServicesDiscoveredCallbackTask(gatt, status))
    }
}
