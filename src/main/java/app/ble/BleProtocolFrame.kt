/*
 * Immutable holder for one decoded frame's header fields, key, flag and payload bytes.
 */
package app.ble

import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag

internal data class BleProtocolFrame(
    val magic: Int,
    val command: Int,
    val length: Int,
    val sequence: Int,
    val key: BleKey,
    val flag: BleKeyFlag,
    val payload: ByteArray
)
