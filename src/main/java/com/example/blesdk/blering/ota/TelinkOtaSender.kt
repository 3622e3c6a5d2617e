/*
 * Sends a firmware file to a Telink device through RingConnectGatt in steps: a version command, a
 * start command, one 20-byte packet per 16 firmware bytes, then an end command. startUpdate loads
 * the file, sets the counters and sends only the version command. Each later step goes out when
 * advancePhase is called, which uses phase to pick the next write. All progress lives in shared
 * fields of the object, and isRunning lets only one update run at a time. Failed writes and a
 * five-minute timeout both go to reportError, which resets state and passes a status code to the
 * callback.
 */
package com.example.blesdk.blering.ota

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.ota.TelinkOtaService.OtaPhase
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import files.FileWriter2
import app.sync.FileDownloadCallback

/**
 * Telink OTA 固件发送器。
 * 按阶段发送 Telink OTA 协议：
 * - 版本命令（00 FF）
 * - 开始命令（01 FF）
 * - 数据包传输（每包 16 字节固件数据）
 * - 结束命令
 */
object TelinkOtaSender {

    lateinit var fileCallback: FileDownloadCallback
    /**
     * Returns null until startUpdate has stored a callback, so callers can read it without
     * touching an uninitialized lateinit.
     */
    val callback: FileDownloadCallback? get() = if (::fileCallback.isInitialized) fileCallback else null
    private var phase: OtaPhase = OtaPhase.IDLE
    var isRunning = false
    private var firmware: ByteArray = ByteArray(0)
    /**
     * Index of the last data packet written. A value of -1 means none yet, so the first packet
     * built is index 0.
     */
    private var packetIndex: Int = -1
    private var totalPackets: Int = 0
    private val PACKET_SIZE = 16
    private var lastProgress = 0

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted for 300000 ms when an update starts and removed by reset, so it limits the whole
     * update rather than each packet.
     */
    private val timeoutTask = Runnable {
        reportError(5, "Telink OTA timeout")
    }

    /**
     * 开始 Telink OTA 升级。
     * @param path 固件文件本地路径
     * @param callback 进度回调
     */
    fun startUpdate(path: String, callback: FileDownloadCallback) {
        // Stored before the busy check, so a call made while an update runs still replaces the
        // listener that update reports to.
        fileCallback = callback
        if (isRunning) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", ""))
            return
        }
        if (!RingConnectGatt.connected) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", ""))
            fileCallback.onStatus(1)
            return
        }
        try {
            val file = java.io.File(path)
            if (!file.exists() || !file.isFile) {
                l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "固件文件不存在: $path"))
                fileCallback.onStatus(2)
                return
            }
            firmware = FileWriter2.readBytes(file)
            if (firmware.isEmpty()) {
                fileCallback.onStatus(2)
                return
            }
        } catch (e: java.io.IOException) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "读取固件文件失败: ${e.message}"))
            fileCallback.onStatus(2)
            return
        }
        // 计算总包数
        totalPackets = if (firmware.size % PACKET_SIZE == 0)
            // Rounds up: a 40-byte file gives 2 full packets plus 1 partial, so 3.
            firmware.size / PACKET_SIZE
        else
            firmware.size / PACKET_SIZE + 1
        packetIndex = -1
        lastProgress = 0
        isRunning = true

        l6_2.b(l6_2.d,
            arrayOf("TelinkOtaService", "开始Telink OTA, 固件大小: ${firmware.size}${totalPackets}"))

        handler.postDelayed(timeoutTask, 300000L)
        phase = OtaPhase.SENDING_VERSION
        writePacket(byteArrayOf(0, -1))
    }

    /**
     * 推进 OTA 状态机。
     */
    fun advancePhase() {
        if (!isRunning) return
        // Order is VERSION, START, DATA repeated, then END. From START and DATA, the same
        // sendNextPacket call either sends data or switches to END.
        when (phase) {
            OtaPhase.SENDING_VERSION -> {
                phase = OtaPhase.SENDING_START
                writePacket(byteArrayOf(1, -1))
            }
            OtaPhase.SENDING_START -> {
                sendNextPacket()
            }
            OtaPhase.SENDING_DATA -> {
                sendNextPacket()
            }
            OtaPhase.SENDING_END -> {
                l6_2.b(l6_2.d,
                    arrayOf("TelinkOtaService", "Telink OTA End命令发送完成"))
                // reset runs first, so isRunning is already false when the listener hears the
                // update finished.
                reset()
                if (::fileCallback.isInitialized) {
                    fileCallback.onProgress(1.0f)
                    fileCallback.onFinish()
                }
            }
            else -> {}
        }
    }

    /**
     * 发送下一包固件数据。
     */
    @SuppressLint("MissingPermission")
    fun sendNextPacket() {
        if (!isRunning) return
        val nextIndex = packetIndex + 1

        if (nextIndex >= totalPackets) {
            // 所有数据包已发送完，发送 End 命令
            l6_2.b(l6_2.d,
                arrayOf("TelinkOtaService", ""))
            // End packet is 02 FF, then the last index and its bitwise complement, both
            // little-endian, zero-filled to 20 bytes. With 3 packets, lastIndex is 2 and bytes 2-5
            // are 02 00 FD FF.
            phase = OtaPhase.SENDING_END
            val lastIndex = packetIndex
            val endPacket = ByteArray(20)
            endPacket[0] = 2
            endPacket[1] = -1
            endPacket[2] = (lastIndex and 0xFF).toByte()
            endPacket[3] = (lastIndex shr 8 and 0xFF).toByte()
            val crc = lastIndex.inv()
            endPacket[4] = (crc and 0xFF).toByte()
            endPacket[5] = (crc shr 8 and 0xFF).toByte()
            writePacket(endPacket)
            return
        }

        // 构建数据包: 2字节序号 + 16字节数据（不足填充0xFF） + 2字节CRC
        phase = OtaPhase.SENDING_DATA
        var dataSize = PACKET_SIZE
        val offset = nextIndex * PACKET_SIZE
        var remaining = firmware.size - offset
        if (remaining >= dataSize) {
            remaining = dataSize
        }
        // A short tail is rounded up: with 8 bytes left, (8/16+1)*16 = 16. Every data packet is
        // therefore 20 bytes, and the unused tail stays 0xFF.
        if (remaining != dataSize) {
            dataSize = (remaining / 16 + 1) * 16
        }
        val packet = ByteArray(dataSize + 4)
        for (i in packet.indices) {
            packet[i] = -1  // 0xFF 填充
        }
        packet[0] = (nextIndex and 0xFF).toByte()
        packet[1] = (nextIndex shr 8 and 0xFF).toByte()
        firmware.copyInto(packet, 2, offset, offset + remaining)

        // CRC16（多项式 0xA001，初值 0xFFFF）
        val crcEnd = dataSize + 2
        val crcTable = intArrayOf(0, 40961)
        var crc = 65535
        // Runs over the index bytes and the padded data. Sign extension of negative bytes has no
        // effect, because only the low 8 bits are shifted out.
        for (element in packet.take(crcEnd)) {
            var b = element.toInt()
            for (bit in 0..7) {
                crc = (crcTable[(crc xor b) and 1] xor (crc shr 1)) and 0xFFFF
                b = b shr 1
            }
        }
        packet[crcEnd] = (crc and 0xFF).toByte()
        packet[dataSize + 3] = (crc shr 8 and 0xFF).toByte()

        packetIndex = nextIndex
        // Progress is reported only after a successful write and only when the whole percentage
        // changes. With 3 packets that is 33, 66 and 100.
        if (writePacket(packet)) {
            val progress = (packetIndex + 1).toFloat() / totalPackets
            val progressInt = (100 * progress).toInt()
            if (progressInt != lastProgress) {
                lastProgress = progressInt
                if (::fileCallback.isInitialized) {
                    fileCallback.onProgress(progress)
                }
            }
        }
    }

    /**
     * 写出一个 Telink OTA 包，失败时上报错误。
     */
    @SuppressLint("MissingPermission")
    fun writePacket(data: ByteArray): Boolean {
        // A false result ends the whole update with status 5 through reportError.
        val success = RingConnectGatt.writeTelink(data)
        if (!success) {
            reportError(5, "Telink OTA write start failed")
        }
        return success
    }

    fun reportError(status: Int, message: String) {
        // After reset, later errors and a late timeout are ignored.
        if (!isRunning) return
        l6_2.b(l6_2.d,
            arrayOf("TelinkOtaService", message))
        reset()
        if (::fileCallback.isInitialized) {
            fileCallback.onStatus(status)
        }
    }

    fun reset() {
        isRunning = false
        phase = OtaPhase.IDLE
        packetIndex = -1
        totalPackets = 0
        lastProgress = 0
        firmware = ByteArray(0)
        handler.removeCallbacks(timeoutTask)
    }
}
