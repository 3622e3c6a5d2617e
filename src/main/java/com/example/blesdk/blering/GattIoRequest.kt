package com.example.blesdk.blering

import com.example.test.utils.MultiPurposeHolder
import java.util.UUID

/**
 * A queued GATT read or write; callbacks compare its sessionId with the current one to discard
 * requests from an earlier session.
 */
data class GattIoRequest(
    val taskId: Long,
    val sessionId: Long,
    val type: RingConnectBleService.IoType,
    val data: ByteArray = ByteArray(0),
    val channelId: Long? = null,
    val serviceUuid: UUID? = null,
    val characteristicUuid: UUID? = null,
    val writeCallback: MultiPurposeHolder? = null,
    /** 最早可发时刻 */
    val notBeforeMs: Long = 0L,
    var attemptId: Long = 0L
)
