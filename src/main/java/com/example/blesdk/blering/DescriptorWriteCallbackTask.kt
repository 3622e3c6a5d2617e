/*
 * Replays a descriptor write callback and, when it confirms the notification setup that the init
 * queue is waiting on, finishes or fails that init task. The callback must come from the active
 * gatt and must match the current ENABLE_NOTIFY task's service, its characteristic and the client
 * config descriptor; anything else is logged as stale and left alone.
 */
package com.example.blesdk.blering

import android.bluetooth.BluetoothGatt
import android.os.SystemClock
import com.example.blesdk.blering.RingConnectBleService.InitOperation
import com.example.blesdk.blering.RingConnectGatt.clientConfigUuid
import com.example.blesdk.blering.RingConnectGatt.currentInitTask
import com.example.blesdk.blering.RingConnectGatt.failGattTask
import com.example.blesdk.blering.RingConnectGatt.finishGattTask
import com.example.blesdk.blering.RingConnectGatt.isActiveGatt
import com.example.blesdk.blering.RingConnectGatt.lastCallbackTime
import com.example.blesdk.blering.RingConnectGatt.log
import com.example.blesdk.blering.RingConnectGatt.logGattCallback
import java.util.UUID

class DescriptorWriteCallbackTask(
    private val gatt: BluetoothGatt,
    private val descriptorUuid: UUID,
    private val serviceUuid: UUID,
    private val characteristicUuid: UUID,
    private val status: Int
) : Runnable {
    // java.lang.Runnable
    override fun run() {
        onDescriptorWrite(
            this.gatt,
            this.descriptorUuid,
            this.serviceUuid,
            this.characteristicUuid,
            this.status
        )
    }

    private fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptorUuid: UUID,
        serviceUuid: UUID,
        characteristicUuid: UUID,
        status: Int
    ) {
        lastCallbackTime = SystemClock.elapsedRealtime()
        logGattCallback(
            gatt,
            "onDescriptorWrite",
            "status=$status descriptor=$descriptorUuid characteristic=$characteristicUuid"
        )
        if (!isActiveGatt(gatt)) {
            return
        }
        // currentInitTask is read once, so every check below and the final finish act on the same
        // task.
        val activeTask = currentInitTask
        if (activeTask == null ||
            activeTask.operation != InitOperation.ENABLE_NOTIFY ||
            descriptorUuid != clientConfigUuid ||
            serviceUuid != activeTask.serviceUuid ||
            characteristicUuid != activeTask.characteristicUuid
        ) {
            log("stale_descriptor_callback ignored currentTask=$activeTask")
            return
        }
        val target = activeTask.notifyTarget
        // A failed write fails the whole task with a reason naming target and status, e.g. target
        // RW and status 5 give notify_descriptor_callback_failed_RW_5.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failGattTask(
                "notify_descriptor_callback_failed_${target}_$status",
                RingBleError.NOTIFY_DESCRIPTOR_FAILED
            )
            return
        }
        log("notify_enabled target=$target task=${activeTask.taskId}")
        // Only a successful write of the matching descriptor marks the task done.
        finishGattTask(activeTask)
    }
}
