package app.ble

import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag

/**
 * The generated equals compares payload arrays by reference, not content.
 */
internal data class BleProtocolFrame(
    val magic: Int,
    val protocolFlag: Int,
    val payloadLen: Int,
    val crc: Int,
    val bleKey: BleKey,
    val keyFlag: BleKeyFlag,
    val payload: ByteArray?
)
