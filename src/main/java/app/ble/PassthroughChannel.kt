/*
 * Describes one channel's service, notify and write UUIDs and its handler; readySessionId is
 * mutable and ota defaults to true.
 */
package app.ble

import app.device.callbacks.MultiPurposeHandler
import java.util.UUID

data class PassthroughChannel(
    val id: Long, val serviceUuid: UUID, val notifyUuid: UUID, val writeUuid: UUID,
    val callback: MultiPurposeHandler,
    val ota: Boolean = true,
    var readySessionId: Long = 0L
)
