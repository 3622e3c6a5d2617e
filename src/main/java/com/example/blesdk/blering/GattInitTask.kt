package com.example.blesdk.blering

import java.util.UUID

/**
 * One step of the GATT init queue; the optional fields default to null for steps that need no
 * target.
 */
data class GattInitTask(
    val taskId: Long,
    val operation: RingConnectBleService.InitOperation,
    val notifyTarget: RingConnectBleService.NotifyTarget? = null,
    val serviceUuid: UUID? = null,
    val characteristicUuid: UUID? = null,
    val channelId: Long? = null
)
