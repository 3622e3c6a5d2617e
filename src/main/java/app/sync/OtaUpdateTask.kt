/*
 * Runs one of three jobs chosen by kind: starting a firmware install, a regex search, or handing
 * an HTTP/2 pushed request to its observer. For kind 0, it checks that the FirmwareTask is still
 * valid for offset, marks the install as started, and schedules a 90-second CommandTask on the
 * shared queue. It then passes the file path and a FileDownloadCallback to the sender for the
 * current platform. The PXI branch runs inline: it loads the whole file into OtaFlow's shared
 * fields, resets that session's counters, and sends the init frame. Those OtaFlow fields must be
 * set before the first frame goes out.
 */
package app.sync

import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.RingConnectBleService.OtaPlatform
import com.example.blesdk.blering.ota.PXIOtaService.PXI_CMD_FW
import com.example.blesdk.blering.ota.TelinkOtaSender
import com.example.test.service.RingOtaService.State
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.io.File
import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.PushObserver
import ota.OtaFlow
import app.sync2.OtaSessionManager
import app.sync2.StartTask
import app.sync2.SyncSessionManager

/**
 * How target, offset and input are read depends on kind; invoke casts them, so a value of the
 * wrong type for its kind throws ClassCastException.
 */
class OtaUpdateTask(
    val target: Any?,
    val offset: Int,
    val input: Any?,
    val kind: Int,
) : function.ObjectProvider {
    /**
     * Fixes kind at 1, so invoke runs target.find(input, offset).
     */
    constructor(target: Regex, input: CharSequence, offset: Int) : this(target, offset, input, 1)
    /**
     * Kind 0 returns Unit, kind 1 returns a MatchResult or null, and any other kind returns
     * pushRequest's Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val task = target as FirmwareTask
            val file = input as File
            // When the task is not valid for offset, nothing is scheduled or sent and invoke just
            // returns Unit.
            if (FirmwareUpdater.isTaskValid(task, offset)) {
                FirmwareUpdater.updateState(State.INSTALLING)
                val platform = RingConnectGatt.otaPlatform
                l6_2.c("RingOtaService", "开始升级 platform=" + platform.name + " file=" + file.name + " size=" + file.length())
                FirmwareUpdater.lastProgress = 0.0f
                // The watchdog is queued before any platform starts, so it is pending even when
                // the PXI branch fails straight away.
                val watchdog = CommandTask(offset, 15)
                FirmwareUpdater.taskQueue.schedule(90000L, watchdog)
                val path = file.absolutePath
                // The same callback instance goes to every platform branch.
                val callback = FileDownloadCallback(offset, file)
                when (platform) {
                    OtaPlatform.TELINK -> TelinkOtaSender.startUpdate(path, callback)
                    OtaPlatform.PXI -> {
                        // These are set before the file checks, so they are already in place when
                        // the branch ends in OtaFlow.fail.
                        OtaFlow.fileCallBack = callback
                        OtaFlow.upgrading = true
                        try {
                            val otaFile = File(path)
                            // A missing path or a directory fails with code 11 and sends no frame.
                            if (!otaFile.exists() || !otaFile.isFile) {
                                OtaFlow.fail(11, "OTA file does not exist")
                                println("The file does not exist or is not a valid file.")
                            } else {
                                // The whole image is held in memory, and fileSize is its length in
                                // bytes.
                                val fileData = otaFile.readBytes()
                                OtaFlow.fileData = fileData
                                OtaFlow.fileSize = fileData.size
                                // 固件逐字节累加的 16 位校验和
                                var crc = 0
                                for (item in fileData.indices) {
                                    // Infix and binds looser than +, so this is (crc + unsigned
                                    // byte) and 0xFFFF. For example, bytes 0xFF and 0x02 give 255,
                                    // then 257, and a sum reaching 65536 wraps to 0.
                                    crc = crc + (fileData[item].toInt() and 0xFF) and 0xFFFF
                                }
                                // The checksum is stored in fileBlockIndex.
                                OtaFlow.fileBlockIndex = crc
                                // Counters and the frame list are reset so nothing from an earlier
                                // PXI session carries into this one.
                                OtaFlow.bytesSent = 0
                                OtaFlow.objectOffset = 0
                                OtaFlow.chunkSize = 0
                                OtaFlow.runningCrc = 0
                                OtaFlow.pendingFrames = ArrayList()
                                // The link is checked only after the file is read; a dropped link
                                // fails with code 12.
                                if (!RingConnectGatt.isConnected) {
                                    OtaFlow.fail(12, "device disconnected before OTA start")
                                } else {
                                    // Init frame: a command byte, then fileSize in little-endian
                                    // order. For example, 74565 (0x00012345) gives 45 23 01 00.
                                    val byteArray = ByteArray(5)
                                    byteArray[0] = PXI_CMD_FW.CMD_FW_OTA_INIT_NEW.code.toByte()
                                    byteArray[1] = (OtaFlow.fileSize and 255).toByte()
                                    byteArray[2] = ((OtaFlow.fileSize shr 8) and 255).toByte()
                                    byteArray[3] = ((OtaFlow.fileSize shr 16) and 255).toByte()
                                    byteArray[4] = ((OtaFlow.fileSize shr 24) and 255).toByte()
                                    println("Init OTA NEW")
                                    OtaFlow.sendFrame(byteArray)
                                }
                            }
                        } catch (exception: IOException) {
                            // A read error uses the same code 11 as a missing file.
                            OtaFlow.fail(11, "read OTA file failed: ${exception.message}")
                            println("An error occurred while reading the file: ${exception.message}")
                        }
                    }
                    OtaPlatform.ZK -> {
                        OtaSessionManager.mainHandler.post(StartTask(callback, path, 1))
                    }
                    OtaPlatform.NORDIC -> {
                        SyncSessionManager.mainHandler.post(StartTask(callback, path, 0))
                    }
                    OtaPlatform.NONE -> callback.onStatus(8448)
                }
            }
            Unit
        }
        1 -> {
            val regex = target as Regex
            // Returns null when there is no match at or after offset. An offset below 0 or past
            // input.length throws IndexOutOfBoundsException.
            regex.find(input as CharSequence, offset)
        }
        else -> {
            val http2Connection = target as Http2Connection
            @Suppress("UNCHECKED_CAST")
            val headers = input as List<Header>
            // offset is used as the stream id here.
            pushRequest(http2Connection, offset, headers)
        }
    }

    private companion object {
        // The push observer and the set of pending pushes are private to okhttp; their
        // accessors are public in the bytecode.
        private fun field(connection: Http2Connection, name: String): Any? =
            Http2Connection::class.java.getMethod(name, Http2Connection::class.java).invoke(null, connection)

        /** Offers a pushed request to the observer; one it cancels has its stream reset. */
        fun pushRequest(connection: Http2Connection, streamId: Int, headers: List<Header>) {
            // onRequest returning true means the observer rejects the push. If the accessor is not
            // found, getMethod throws NoSuchMethodException.
            val cancel = (field(connection, "access\$getPushObserver\$p") as PushObserver).onRequest(streamId, headers)
            try {
                if (cancel) {
                    // An IOException from writing the reset skips the removal below and is dropped
                    // by the catch.
                    connection.writer.rstStream(streamId, ErrorCode.CANCEL)
                    // The pending-push set is changed only while holding the connection's monitor.
                    synchronized(connection) {
                        @Suppress("UNCHECKED_CAST")
                        val pending = field(connection, "access\$getCurrentPushRequests\$p") as MutableSet<Int>
                        pending.remove(streamId)
                    }
                }
            } catch (ignored: IOException) {
            }
        }
    }
}
