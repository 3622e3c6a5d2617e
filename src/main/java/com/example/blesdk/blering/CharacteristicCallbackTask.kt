/*
 * Replays a characteristic write or read callback and, when it still matches the pending I/O
 * request, completes that request through completeGattIo. run picks the path from kind: 0 is a
 * write whose value is the written characteristic's UUID, any other kind is a read whose value is
 * the returned bytes. Both paths stamp lastCallbackTime, drop callbacks from a gatt that is not
 * active, and read currentIo under lock before checking that its session, type and UUIDs still
 * match.
 */
package com.example.blesdk.blering

import android.bluetooth.BluetoothGatt
import android.os.SystemClock
import com.example.blesdk.blering.RingConnectBleService.IoType
import com.example.blesdk.blering.RingConnectGatt.completeGattIo
import com.example.blesdk.blering.RingConnectGatt.currentIo
import com.example.blesdk.blering.RingConnectGatt.ffCharacteristicUuid
import com.example.blesdk.blering.RingConnectGatt.isActiveGatt
import com.example.blesdk.blering.RingConnectGatt.lastCallbackTime
import com.example.blesdk.blering.RingConnectGatt.lock
import com.example.blesdk.blering.RingConnectGatt.log
import com.example.blesdk.blering.RingConnectGatt.logGattCallback
import com.example.blesdk.blering.RingConnectGatt.sessionId
import com.example.blesdk.blering.RingConnectGatt.telinkCharacteristicUuid
import com.example.blesdk.blering.RingConnectGatt.writeCharacteristicUuid
import java.io.Serializable
import java.util.UUID

class CharacteristicCallbackTask(
    private val gatt: BluetoothGatt,
    private val uuid: UUID,
    private val value: Serializable,
    private val status: Int,
    private val kind: Int
) : Runnable {
    // java.lang.Runnable
    override fun run() {
        when (this.kind) {
            0 -> {
                onCharacteristicWrite(this.gatt, this.uuid, this.value as UUID, this.status)
            }

            else -> {
                onCharacteristicRead(this.gatt, this.uuid, this.value as ByteArray, this.status)
            }
        }
    }

    private fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        uuid: UUID,
        characteristicUuid: UUID,
        status: Int
    ) {
        lastCallbackTime = SystemClock.elapsedRealtime()
        // A callback from a gatt that is no longer the active one is logged with ignored=true and
        // dropped without touching currentIo.
        if (!isActiveGatt(gatt)) {
            logGattCallback(
                gatt,
                "onCharacteristicWrite",
                "uuid=$characteristicUuid status=$status ignored=true"
            )
            return
        }
        val activeIo = synchronized(lock) { currentIo }
        // A request from an older session, or a pending PXI read, cannot be finished by a write
        // callback, so such callbacks are logged as stale.
        if (activeIo == null || activeIo.sessionId != sessionId || activeIo.type == IoType.PXI_READ) {
            log("stale_write_callback ignored uuid=$characteristicUuid status=$status currentIo=$activeIo")
            return
        }
        // The expected characteristic follows the request type; an external write carries its own
        // characteristic UUID and must also match on the service UUID passed in as uuid.
        val expectedUuid = when (activeIo.type) {
            IoType.TELINK_WRITE -> telinkCharacteristicUuid
            IoType.PXI_WRITE, IoType.PXI_READ -> ffCharacteristicUuid
            IoType.RW_WRITE -> writeCharacteristicUuid
            IoType.EXTERNAL_WRITE -> activeIo.characteristicUuid
        }
        if (characteristicUuid != expectedUuid ||
            activeIo.type == IoType.EXTERNAL_WRITE && activeIo.serviceUuid != uuid
        ) {
            log("stale_write_callback ignored uuid=$characteristicUuid status=$status currentIo=$activeIo")
            return
        }
        // Any status completes the request, but it counts as success only for GATT_SUCCESS, and no
        // data is passed.
        completeGattIo(activeIo, status == BluetoothGatt.GATT_SUCCESS, status, null)
    }

    private fun onCharacteristicRead(
        gatt: BluetoothGatt,
        uuid: UUID,
        data: ByteArray,
        status: Int
    ) {
        lastCallbackTime = SystemClock.elapsedRealtime()
        logGattCallback(gatt, "onCharacteristicRead", "uuid=$uuid status=$status")
        if (!isActiveGatt(gatt)) {
            return
        }
        val activeIo = synchronized(lock) { currentIo }
        // A read completes only a PXI_READ of the current session; here uuid is compared with the
        // ff characteristic, not with a service.
        if (activeIo?.type != IoType.PXI_READ || activeIo.sessionId != sessionId || uuid != ffCharacteristicUuid) {
            log("stale_read_callback ignored currentIo=$activeIo")
            return
        }
        completeGattIo(activeIo, status == BluetoothGatt.GATT_SUCCESS, status, data)
    }
}
