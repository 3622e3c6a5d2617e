/*
 * Holds one outgoing command and serialises it into a framed byte packet. Each builder first forms
 * a body made of a two-byte big-endian key code, a one-byte flag and an optional payload.
 * wrapFrame then puts a six-byte header, including a table-driven checksum over that body, in
 * front of it. The last built packet is kept in sendingData, so a build call must come before any
 * read of that field.
 */
package app.ble

import android.util.Log
import app.config.AppConfig
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.blesdk.blering.SendStatus
import java.util.ArrayDeque
import java.util.Calendar

class BleCommandPacket(
    val cmdSendType: SendDataType,
    val cmdKey: BleKey,
    val cmdKeyFlag: BleKeyFlag,
    val cmdPayload: ByteArray,
    val encrypted: Boolean
) {
    /**
     * Reading this before any build method has run throws UninitializedPropertyAccessException;
     * every builder overwrites it.
     */
    lateinit var sendingData: ByteArray
        private set

    val pendingQueue: ArrayDeque<Any> = ArrayDeque()
    var waitingAck = false
    var isCancelled = false
    var retries = 0
    var status: SendStatus = SendStatus.WAIT

    /**
     * Takes the flag byte from cmdKeyFlag, unlike buildRead and buildDelete. Example: a 2-byte
     * payload gives a 5-byte body and an 11-byte packet.
     */
    fun buildFrame(payload: ByteArray): ByteArray {
        val raw =
            ByteArray(payload.size + 3) //0~1字节：cmd; 2字节：GET/SET/DELETE; 3~n字节：data
        raw[0] = (cmdKey.code shr 8 and 0xFF).toByte()
        raw[1] = (cmdKey.code and 0xFF).toByte()
        raw[2] = cmdKeyFlag.code.toByte()
        if (payload.isNotEmpty()) {
            System.arraycopy(payload, 0, raw, 3, payload.size)
        }
        sendingData = wrapFrame(raw)
        return sendingData
    }

    fun wrapFrame(raw: ByteArray): ByteArray {
        val payloadLen = raw.size
        // The checksum starts at 0 and folds in each body byte as unsigned: it shifts right by 8
        // and indexes crcTable with the low 8 bits of crc xor byte. Only its low 16 bits reach the
        // header.
        var crc = 0
        for (b in raw) {
            val v = b.toInt() and 0xFF
            crc = (crc shr 8) xor AppConfig.crcTable[(crc xor v) and 0xFF]
        }

        val packet = ByteArray(6 + payloadLen)
        packet[0] = 0xAB.toByte()
        // The second header byte is the only one that differs between encrypted and plain packets.
        packet[1] = if (encrypted) 0x11.toByte() else 0x01.toByte()
        // The length counts the body (key, flag, payload) but not the header, written high byte
        // first; a 5-byte body yields 0x00, 0x05.
        packet[2] = (payloadLen shr 8 and 0xFF).toByte()
        packet[3] = (payloadLen and 0xFF).toByte()
        packet[4] = (crc shr 8 and 0xFF).toByte()
        packet[5] = (crc and 0xFF).toByte()
        System.arraycopy(raw, 0, packet, 6, payloadLen)
        return packet
    }

    fun buildSetTime(): ByteArray {
        var sendingPayload = cmdPayload
        // For other keys cmdPayload passes through unchanged, including when it is empty.
        if (cmdKey === BleKey.BLE_KEY_TIME) {
            Log.e("RWSDK", "buildSetTimePayload")
            if (sendingPayload.isNotEmpty()) {
                // A caller-supplied time must be exactly six bytes, otherwise
                // IllegalArgumentException is thrown.
                require(sendingPayload.size == 6) {
                    "BLE_KEY_TIME payload must contain 6 bytes"
                }
            } else {
                val calendar = Calendar.getInstance()
                // Current local time as the year offset from 2000, the month moved from Calendar's
                // zero-based value to 1–12, then day, hour, minute and second.
                sendingPayload = byteArrayOf(
                    (calendar[Calendar.YEAR] - 2000).toByte(),
                    (calendar[Calendar.MONTH] + 1).toByte(),
                    calendar[Calendar.DAY_OF_MONTH].toByte(),
                    calendar[Calendar.HOUR_OF_DAY].toByte(),
                    calendar[Calendar.MINUTE].toByte(),
                    calendar[Calendar.SECOND].toByte()
                )
            }
        }
        sendingData = buildFrame(sendingPayload)
        return sendingData
    }

    fun buildDelete(): ByteArray {
        // The flag is forced to DELETE and cmdPayload is ignored, so the body is always three
        // bytes.
        val raw = byteArrayOf(
            (cmdKey.code shr 8 and 0xFF).toByte(),
            (cmdKey.code and 0xFF).toByte(),
            BleKeyFlag.DELETE.code.toByte()
        )
        sendingData = wrapFrame(raw)
        return sendingData
    }

    fun buildRead(): ByteArray {
        // Same three-byte layout as buildDelete, with the flag forced to READ.
        val raw = byteArrayOf(
            (cmdKey.code shr 8 and 0xFF).toByte(),
            (cmdKey.code and 0xFF).toByte(),
            BleKeyFlag.READ.code.toByte()
        )
        sendingData = wrapFrame(raw)
        return sendingData
    }
}
