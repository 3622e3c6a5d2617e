/*
 * Runs the Telink OTA sequence as a state machine, but writes through the GATT connection held by
 * BleGattManager. startUpdate checks the connection and the file, counts packets and sends an
 * empty version command. Each later step is sent by advancePhase, which uses phase to choose the
 * empty start command, the next data packet or completion. Packets go out as
 * write-without-response writes, and writePacket returns nothing, so write problems never reach
 * the listener. A five-minute timer reports status 5 if the update is still running, and reset
 * clears all state and cancels that timer.
 */
package com.example.blesdk.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import android.os.Looper
import app.ble3.BleGattManager
import com.example.blesdk.blering.ota.TelinkOtaService.OtaPhase
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import files.FileWriter2
import app.device.presenter.DownloadProgressListener

/**
 * Telink OTA 固件更新器。
 * 通过 BLE GATT 写特征值实现 Telink OTA 协议：
 * - 版本命令（空包）
 * - 开始命令（空包） / 发送固件数据（每包 16 字节）
 * - 结束命令
 */
object TelinkOtaUpdater {

    private var phase: OtaPhase = OtaPhase.IDLE
    private var isRunning = false
    private var firmware: ByteArray = ByteArray(0)
    private var packetIndex: Int = -1
    private var totalPackets: Int = 0
    private val PACKET_SIZE = 16
    private var lastProgress = 0

    private val handler = Handler(Looper.getMainLooper())
    private val timeoutTask = Runnable {
        // A timer that fires after reset does nothing. fileCallback is set by then, because
        // startUpdate stores it before posting.
        if (isRunning) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "Telink OTA timeout"))
            reset()
            fileCallback.onStatus(5)
        }
    }

    private lateinit var fileCallback: DownloadProgressListener
    /**
     * Null until startUpdate has stored a listener, which avoids reading an uninitialized
     * lateinit.
     */
    val callback: DownloadProgressListener? get() = if (::fileCallback.isInitialized) fileCallback else null

    /**
     * 开始 Telink OTA 升级。
     * @param filePath 固件文件本地路径
     * @param callback 进度回调
     */
    fun startUpdate(filePath: String, callback: DownloadProgressListener) {
        // Stored before the busy check, so a call during a running update still swaps the listener
        // that update reports to.
        this.fileCallback = callback
        if (isRunning) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", ""))
            return
        }
        if (!BleGattManager.getInstance().isConnected) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", ""))
            fileCallback.onStatus(1)
            return
        }
        try {
            val file = java.io.File(filePath)
            if (!file.exists() || !file.isFile) {
                l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "固件文件不存在: $filePath"))
                fileCallback.onStatus(2)
                return
            }
            firmware = FileWriter2.readBytes(file)
            if (firmware.isEmpty()) {
                l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "固件文件为空"))
                fileCallback.onStatus(2)
                return
            }
        } catch (e: java.io.IOException) {
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "读取固件文件失败: ${e.message}"))
            fileCallback.onStatus(2)
            return
        }
        // 计算总包数（每包 PACKET_SIZE 字节）
        totalPackets = if (firmware.size % PACKET_SIZE == 0) {
            // Rounds up: 33 bytes give 2 full packets plus 1 partial, so 3.
            firmware.size / PACKET_SIZE
        } else {
            firmware.size / PACKET_SIZE + 1
        }
        packetIndex = -1
        lastProgress = 0
        isRunning = true

        l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "开始Telink OTA, 固件大小: ${firmware.size}$totalPackets"))

        handler.postDelayed(timeoutTask, 5 * 60 * 1000L)
        phase = OtaPhase.SENDING_VERSION
        // Only this empty version command is written here. advancePhase sends the empty start
        // command and everything after it.
        writePacket(ByteArray(0))
    }

    /**
     * 推进 OTA 状态机。
     */
    fun advancePhase() {
        if (!isRunning) return
        when (phase) {
            OtaPhase.SENDING_VERSION -> {
                phase = OtaPhase.SENDING_START
                writePacket(ByteArray(0))
            }
            OtaPhase.SENDING_START -> sendNextPacket()
            OtaPhase.SENDING_DATA -> sendNextPacket()
            OtaPhase.SENDING_END -> {
                l6_2.b(l6_2.d, arrayOf("TelinkOtaService", "Telink OTA End命令发送完成"))
                // reset runs before the listener calls, so isRunning is already false when
                // onFinish fires.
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
            // 所有数据包已发送完毕，发送 End 命令
            l6_2.b(l6_2.d, arrayOf("TelinkOtaService", ""))
            // End packet is 02 FF, then the last index and its complement, both little-endian,
            // zero-filled to 20 bytes. With lastIndex 2, bytes 2-5 are 02 00 FD FF.
            phase = OtaPhase.SENDING_END
            val lastIndex = packetIndex
            val endPacket = ByteArray(20)
            endPacket[0] = 2
            endPacket[1] = 0xFF.toByte()
            endPacket[2] = (lastIndex and 0xFF).toByte()
            endPacket[3] = (lastIndex shr 8 and 0xFF).toByte()
            val inv = lastIndex.inv()
            endPacket[4] = (inv and 0xFF).toByte()
            endPacket[5] = (inv shr 8 and 0xFF).toByte()
            writePacket(endPacket)
            return
        }

        phase = OtaPhase.SENDING_DATA

        // 构建数据包：2字节序号 + 填充数据 + 2字节CRC
        var dataSize = PACKET_SIZE
        val offset = nextIndex * PACKET_SIZE
        var remaining = firmware.size - offset

        if (remaining >= dataSize) {
            remaining = dataSize
        }
        // With 5 bytes left, dataSize becomes (5/16+1)*16 = 16. The packet stays 20 bytes, with 11
        // bytes of 0xFF after the data.
        if (remaining != dataSize) {
            dataSize = (remaining / 16 + 1) * 16
        }

        val packet = ByteArray(dataSize + 4)
        for (i in packet.indices) {
            packet[i] = 0xFF.toByte()
        }

        packet[0] = (nextIndex and 0xFF).toByte()
        packet[1] = (nextIndex shr 8 and 0xFF).toByte()

        firmware.copyInto(packet, 2, offset, offset + remaining)

        // CRC16 校验（多项式 0xA001，初值 0xFFFF）
        val crcEnd = dataSize + 2
        val crcTable = intArrayOf(0, 40961)
        var crc = 65535
        // Runs over the index bytes and the padded data. Only the low 8 bits of each sign-extended
        // byte are shifted out, so negative bytes are handled like their unsigned values.
        for (element in packet.take(crcEnd)) {
            var bitVal = element.toInt()
            repeat(8) {
                crc = (crcTable[(crc xor bitVal) and 1] xor (crc shr 1)) and 0xFFFF
                bitVal = bitVal shr 1
            }
        }
        packet[crcEnd] = (crc and 0xFF).toByte()
        packet[dataSize + 3] = (crc shr 8 and 0xFF).toByte()

        packetIndex = nextIndex
        // The write has no result, so the progress below is reported even when writePacket
        // returned early.
        writePacket(packet)

        val progress = (packetIndex + 1).toFloat() / totalPackets
        val progressInt = (100.0f * progress).toInt()
        // Reports only when the whole percentage changes, so a large file does not call onProgress
        // for every packet.
        if (progressInt != lastProgress) {
            lastProgress = progressInt
            if (::fileCallback.isInitialized) {
                fileCallback.onProgress(progress)
            }
        }
    }

    /**
     * 通过 Telink GATT 特征值写入一个 OTA 包。
     */
    @SuppressLint("MissingPermission")
    fun writePacket(data: ByteArray) {
        val manager = BleGattManager.getInstance()
        // Without the OTA characteristic, this returns without writing and without changing the
        // OTA state.
        val characteristic = manager.telinkOtaCharacteristic ?: run {
            l6_2.b(l6_2.d, arrayOf("ConnectBleService", "Telink OTA写入特征值为空"))
            return
        }
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        // The value is stored on the shared characteristic object, and writeCharacteristic sends
        // that stored value.
        characteristic.value = data
        val writeTarget = manager.telinkOtaCharacteristic
        val gatt = manager.gatt
        if (gatt == null || writeTarget == null) {
            l6_2.b(l6_2.d, arrayOf("ConnectBleService", "Telink写characteristic is null"))
            return
        }
        // The write goes ahead only if the characteristic's properties contain bit 4 or bit 8
        // (mask 12).
        if ((12 and writeTarget.properties) == 0) {
            l6_2.b(l6_2.d, arrayOf("ConnectBleService", "Telink Writing characteristic 不支持写功能"))
            return
        }
        gatt.writeCharacteristic(writeTarget)
    }

    /**
     * 重置所有 OTA 状态，释放资源。
     */
    fun reset() {
        isRunning = false
        phase = OtaPhase.IDLE
        packetIndex = -1
        totalPackets = 0
        lastProgress = 0
        firmware = ByteArray(0)
        // Clears every pending callback and message on this handler, and here the only thing
        // posted is the timeout.
        handler.removeCallbacksAndMessages(null)
    }
}
