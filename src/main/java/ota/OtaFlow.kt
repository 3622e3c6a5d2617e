/*
 * Drives a firmware transfer over the PXI GATT channel as a state machine fed by onFrameReceived.
 * An init-complete event sets the object size, MTU and chunks per round, resets the counters and
 * opens an object. Each create ack sends a round of chunks. Each write ack checks the device's
 * checksum against runningCrc, then sends the next round, opens a new object, or sends the upgrade
 * command once the whole file is out. The upgrade ack sends a reset and calls onFinish. All
 * progress lives in shared fields here, and fileData, fileSize and fileCallBack must be set before
 * acks arrive.
 */
package ota

import android.os.Handler
import android.os.Looper
import app.ble.DelayedAction
import app.sync.OtaProgress
import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.ota.PXIOtaService.PXI_CMD_FW
import com.google.android.gms.internal.mlkit_vision_common.l6_2

object OtaFlow {
    /**
     * Bytes sent into the current object. It is reset on each create ack and compared with
     * maxObjectSize to decide when to open the next object.
     */
    var objectOffset: Int = 0
    var chunkSize = 0
    var mtuSize = 0
    /**
     * Number of chunks built per round before the flow waits for a write ack.
     */
    var prnThreshold = 0
    var maxObjectSize = 0
    var fileData = ByteArray(0)
    /**
     * Unsigned sum of every byte sent so far, kept to 16 bits. It is compared with the device's
     * reported value after each round.
     */
    var runningCrc = 0
    var fileBlockIndex = 0
    var fileSize = 0
    var bytesSent: Int =0
    lateinit var fileCallBack: OtaProgress
    var pendingFrames: ArrayList<ByteArray> = ArrayList()
    var frameIndex: Int = 0
    var upgrading: Boolean=false
    var reportedCrc: Int=0
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The single pending timeout. cancelTimeout removes it, so any received frame or new send
     * restarts the window.
     */
    var timeoutTask: DelayedAction? = null

    fun startObjectCreate(offset:Int){
        println("index: $offset max_object_size: ${maxObjectSize }")
        // The create command byte is followed by the object size in little-endian order.
        sendFrame(byteArrayOf(PXI_CMD_FW.CMD_FW_OBJECT_CREATE.code.toByte(), (maxObjectSize and 255).toByte(),
            ((maxObjectSize shr 8) and 255).toByte(), ((maxObjectSize shr 16) and 255).toByte(), ((maxObjectSize shr 24) and 255).toByte()))
    }

    fun onFrameReceived(packet: ByteArray) {
        cancelTimeout()
        // Byte 0 is the opcode. A command-complete event carries the completed command's opcode in
        // byte 2. Only the init-new completion is acted on, and other completions are dropped.
        val opCode: Byte =  packet[0]
        if (opCode.toInt() == PXI_CMD_FW.EVT_COMMAND_COMPLETE.code) {
            val opByte: Byte =  packet[2]

            if (opByte.toInt() == PXI_CMD_FW.CMD_FW_OTA_INIT_NEW.code) {
                println("#OP code Error ==> $opByte")
                println("run new ota flow")
                println("executer run new ota flow")
                handleOtaInitComplete(packet)
            }
            return
        }

        when {
            opCode.toInt() == PXI_CMD_FW.CMD_FW_OBJECT_CREATE.code -> {
                println("#cmd fw object create 开始块文件")
                // Each new object starts empty, so the offset resets before its first round of
                // chunks.
                objectOffset = 0
                sendFrames(buildChunkFrames())
            }

            opCode.toInt() == PXI_CMD_FW.CMD_FW_WRITE.code -> {
                // Bytes 1 and 2 hold the device's 16-bit checksum in little-endian order.
                reportedCrc = readUint16(packet.copyOfRange(1, 3))
                if (reportedCrc == runningCrc) {
                    // File completion is checked before a full object, so a file ending exactly on
                    // an object boundary goes straight to the upgrade command.
                    if (bytesSent >= fileSize) {
                        println("升级文件传输完成")
                        // The upgrade command byte is followed by the file size and the file's
                        // 16-bit checksum, both in little-endian order.
                        sendFrame(byteArrayOf(PXI_CMD_FW.CMD_FW_UPGRADE.code.toByte(), (fileSize and 255).toByte(),
                            ((fileSize shr 8) and 255).toByte(), ((fileSize shr 16) and 255).toByte(), ((fileSize shr 24) and 255).toByte(),
                            (fileBlockIndex and 255).toByte(), ((fileBlockIndex shr 8) and 255).toByte()))
                    } else if (objectOffset >= maxObjectSize) {
                        println("4096块文件传输完成")
                        startObjectCreate(bytesSent)
                    } else {
                        sendFrames(buildChunkFrames())
                    }
                    // Example: 2048 of 8192 bytes sent gives 0.25.
                    val ratio = 1.0 * bytesSent / fileSize
                    fileCallBack.onProgress(ratio.toFloat())
                } else {
                    // This branch sends nothing more, so the transfer stops at the mismatch.
                    fail(13, "CRC mismatch, expected=$runningCrc actual=$reportedCrc")
                    println("")
                }
            }

            opCode.toInt() == PXI_CMD_FW.CMD_FW_UPGRADE.code -> {
                upgrading = false
                println("#cmd fw upgrade OTA结束")
                val resetFrame = byteArrayOf(PXI_CMD_FW.CMD_FW_MCU_RESET.code.toByte(), 0)
                println("FW Reset")
                sendFrame(resetFrame)
                cancelTimeout()


                    fileCallBack.onFinish()
            }

            opCode.toInt() == PXI_CMD_FW.CMD_FW_MCU_RESET.code -> {
                println("#cmd CMD_FW_MCU_RESET")
            }

            opCode.toInt() == PXI_CMD_FW.CMD_FW_EXECUTE.code -> {
                println("#cmd fw execute")
            }

            else -> {

            }
        }
    }


    private fun handleOtaInitComplete(packet: ByteArray) {
        // Bytes 5..7 are read but not used.
        readUint16(packet.copyOfRange(5, 7))
        // The CRC sits at bytes 7 and 8, the 32-bit little-endian object size at 9 to 12, the MTU
        // at 13 and 14, and the chunks per round at 15 and 16.
        reportedCrc = readUint16(packet.copyOfRange(7, 9))
        val sizeBytes = packet.copyOfRange(9, 13)
        maxObjectSize = sizeBytes[0].uint8() or (sizeBytes[1].uint8() shl 8) or
            (sizeBytes[2].uint8() shl 16) or (sizeBytes[3].uint8() shl 24)
        mtuSize = readUint16(packet.copyOfRange(13, 15))
        // The counters restart, so a repeated init begins a fresh transfer from byte 0.
        runningCrc = 0
        prnThreshold = readUint16(packet.copyOfRange(15, 17))
        l6_2.b(l6_2.d, "", "initOTAparameter mtu_size [$mtuSize] max_object_size [$maxObjectSize] prn_threshold " + "$prnThreshold")
        bytesSent = 0
        startObjectCreate(0)
    }

    fun cancelTimeout() {
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
    }




    /**
     * Acts only while upgrading. The first failure clears the flag and cancels the timeout before
     * reporting the code, so later failures report nothing.
     */
    fun fail(code: Int, reason: String) {
        if (upgrading) {
        l6_2.b(l6_2.d, "", "OTA failed code=$code reason=$reason")
        upgrading = false
        cancelTimeout()
        if (::fileCallBack.isInitialized) {
            fileCallBack.onStatus(code)
        }
        }
    }

    fun buildChunkFrames(): ArrayList<ByteArray> {
        val frames: ArrayList<ByteArray> = ArrayList()
        // Each pass takes at most mtuSize bytes, trimmed to what remains of the file and of the
        // object. For example, with mtuSize 244 and 100 bytes left in the object, the chunk is 100
        // bytes, and later passes get 0 bytes and add nothing.
        repeat(prnThreshold) {
            chunkSize = mtuSize
            if (fileSize - bytesSent < mtuSize) {
                chunkSize = fileSize - bytesSent
            }
            if (maxObjectSize - objectOffset < chunkSize) {
                chunkSize = maxObjectSize - objectOffset
            }
            if (chunkSize > 0) {
                val crcSlice = fileData.copyOfRange(bytesSent, bytesSent + chunkSize)
                repeat(chunkSize) { i ->
                        runningCrc = (runningCrc + (crcSlice[i].toInt() and 0xFF)) and 0xFFFF
                }
                frames.add(crcSlice)
                bytesSent += chunkSize
                objectOffset += chunkSize
            }
        }
        return frames
    }

    /**
     * Reads two little-endian bytes, so 0x34 then 0x12 gives 0x1234. The array needs at least two
     * bytes.
     */
    fun readUint16(bytes: ByteArray): Int =
        bytes[0].uint8() or (bytes[1].uint8() shl 8)

    private fun Byte.uint8(): Int = this.toInt() and 0xFF

    /**
     * A refused write fails the flow with code 15. While upgrading, each accepted write restarts a
     * 15-second timeout on the main looper.
     */
    fun sendFrame(frame: ByteArray): Unit {
        val accepted = RingConnectGatt.writePxi(frame)
        if (accepted) {

        if (upgrading) {
            cancelTimeout()

                timeoutTask = DelayedAction(6)

            mainHandler.postDelayed(timeoutTask!!, 15000L)
        }
        } else {
            fail(15, "GATT write could not be enqueued")
        }
    }

    fun sendFrames(frames: ArrayList<ByteArray>) {
        pendingFrames = frames
        frameIndex = 0
        if (frames.isEmpty()) {
            return fail(15, "PXI write frame list is empty")
        }
        // Frames go out back to back in one loop. The next round waits for the device's write ack,
        // and an empty round, such as when prnThreshold is 0, fails with code 15 instead.
        while (frameIndex < pendingFrames.size) sendFrame(pendingFrames[frameIndex++])
    }
}
