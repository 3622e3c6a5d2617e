/*
 * Runs one of seventeen numbered jobs, or a default surface-release job, chosen by an integer tag,
 * and casts four untyped slots to the types that job needs. Camera capture callbacks, a GATT
 * notification router, a scan timeout, several service and network calls, a background task runner
 * and surface release all share this one Runnable shape. The notification route hands bytes to
 * three private parsers. One parses OTA responses and drives an OtaTransfer. One handles
 * notifications for a second OTA service and reports to that sender's callback. The third collects
 * framed ring data in a shared buffer and acts only once a frame is complete.
 */
package androidx.camera.camera2.internal.compat

import android.bluetooth.BluetoothGatt
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.location.Location
import android.os.SystemClock
import android.view.Surface

import app.dispatch.ScanResultCallback
import bytesutil.HexUtil

import com.bluetrum.fota.manager.OtaError
import com.example.blesdk.bean.function.TouchEventBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.DevicePushType
import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.SendDataType
import com.example.blesdk.blering.SendStatus
import com.example.blesdk.blering.ota.TelinkOtaSender
import com.google.android.gms.internal.mlkit_vision_barcode.rd_2
import com.google.android.gms.internal.mlkit_vision_common.d6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.jieli.bmp_convert.BmpConvert
import com.jieli.bmp_convert.ConvertResult
import com.jieli.bmp_convert.OnConvertListener
import com.belsara.xkllmagent.agent.ChatgptAIClient
import com.belsara.xkllmagent.agent.ChatgptSseListener
import com.belsara.xkllmagent.agent.DeepseekAIClient
import com.belsara.xkllmagent.agent.DeepseekSseListener
import com.belsara.xkllmagent.agent.DouBaoAIClient
import com.belsara.xkllmagent.agent.DouBaoSseListener
import com.belsara.xkllmagent.translate.GetDouBaoImageTranslate
import com.belsara.xkllmagent.tts.TTSOnceSyncUtil
import com.belsara.xkllmagent.xkmultimodal.LocationManagerClient
import com.belsara.xkllmagent.xkmultimodal.XKAiAgent
import com.belsara.xkllmagent.xkmultimodal.XKAiAgentCopy
import com.belsara.xkllmagent.xkmultimodal.XKAiSseListener
import com.belsara.xkllmagent.xkmultimodal.cloudstorage.CloudStorage
import com.belsara.xkllmagent.xkmultimodal.plugins.WeatherTool

import app.sync.RingSyncTask as AsyncFinishRunnable
import app.sync.ActionRunnable as AsyncResultRunnable
import app.sync.RingSyncService as AsyncTaskRunner

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

import no.nordicsemi.android.mcumgr.exception.McuMgrException

import ota.OtaFlow
import app.otatask.QueueRunner as ListenerEventRunnable
import app.otatask.OtaEventTask as ResumeStateRunnable
import app.sync2.OtaSession
import app.sync2.OtaSessionManager
import app.ota.OtaTransfer

import modeswitch.ModeSwitchRequest

import app.ble.BleCommandPacket
import app.ble.BleProtocolFrame
import app.ble2.BleResultHelper
import app.ble.DevicePushDispatcher
import app.ble.RingBleDataManager
import app.ble.SyncPayload

import app.camera.PreviewSurfaceRequest
import com.google.common.util.concurrent.ListenableFuture
import app.preview.TextureViewImpl as TexturePreview

/**
 * Runnable whose work is picked by [a]; [b_3], [c], [d] and [e] carry the captured values.
 */
class b(
    @JvmField val b_3: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val a: Int,
) : Runnable {

    /**
     * No slot is checked before it is cast, so a tag paired with the wrong values fails with
     * ClassCastException. Any tag outside 0 to 16, negatives included, falls through to the
     * surface-release branch at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (a) {
            // Tags 0 to 2 forward to the capture callback held in the c field of the e_2 in b_3.
            // The arguments always go in the order session, request, then result or failure.
            0 -> ((b_3 as e_2).c as CameraCaptureSession.CaptureCallback)
                .onCaptureCompleted(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as TotalCaptureResult
                )
            1 -> ((b_3 as e_2).c as CameraCaptureSession.CaptureCallback)
                .onCaptureProgressed(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as CaptureResult
                )
            2 -> ((b_3 as e_2).c as CameraCaptureSession.CaptureCallback)
                .onCaptureFailed(
                    c as CameraCaptureSession,
                    d as CaptureRequest,
                    e as CaptureFailure
                )
            3 -> {
                val gatt = b_3 as BluetoothGatt
                val serviceUuid = c as UUID
                val characteristicUuid = d as UUID
                val value = e as ByteArray
                // The timestamp is refreshed before the active-GATT check, so a callback from a
                // stale GATT that is then ignored still counts as recent activity.
                RingConnectGatt.lastCallbackTime = SystemClock.elapsedRealtime()
                if (!RingConnectGatt.isActiveGatt(gatt)) {
                    RingConnectGatt.logGattCallback(
                        gatt,
                        "onCharacteristicChanged",
                        "uuid=$characteristicUuid ignored=true"
                    )
                    return
                }
                // Channels that are ready for the current session and match both the service and
                // notify UUIDs take priority. When any of them match, none of the fixed UUID
                // routes below are tried.
                val passthroughChannels = RingConnectGatt.channels.values.filter {
                    it.readySessionId == RingConnectGatt.sessionId &&
                            it.serviceUuid == serviceUuid &&
                            it.notifyUuid == characteristicUuid
                }
                if (passthroughChannels.isNotEmpty()) {
                    for (passthroughChannel in passthroughChannels) {
                        // Each matching channel parses its own copy, so one parse cannot change
                        // the bytes that the next channel sees.
                        val data = value.copyOf()
                        val session = passthroughChannel.callback.target as OtaSession
                        // Sessions are compared by identity. A channel whose session is no longer
                        // the manager's current one is skipped without logging, and so is a
                        // current session with no transfer.
                        if (OtaSessionManager.current === session) {
                            val queue = session.transfer
                            if (queue != null) {
                                val transfer = queue.transfer as OtaTransfer
                                handleOtaResponse(transfer, data)
                            }
                        }
                    }
                } else if (serviceUuid == RingConnectGatt.telinkUuid && characteristicUuid == RingConnectGatt.telinkCharacteristicUuid) {
                    // The fixed routes are tried in order by exact service and characteristic
                    // pair, and the first match wins.
                    handleTelinkNotify(value)
                } else if (serviceUuid == RingConnectGatt.ffServiceUuid && characteristicUuid == RingConnectGatt.ffCharacteristicUuid) {
                    OtaFlow.onFrameReceived(value)
                } else if (serviceUuid == RingConnectGatt.serviceUuidA00A && characteristicUuid == RingConnectGatt.notifyCharacteristicUuid) {
                    handleRingNotify(value)
                } else {
                    // A pair that no channel or fixed route claims is only logged with its payload
                    // size. Nothing is buffered or answered.
                    RingConnectGatt.log(
                        "unregistered_notify_ignored service=" + serviceUuid +
                                " characteristic=" + characteristicUuid +
                                " size=" + value.size
                    )
                }
            }
            // On scan timeout the scan is stopped first and the mode switch request is failed
            // second. The message names the awaited value, or prints null when none was captured.
            4 -> {
                (b_3 as BluetoothLeScanner).stopScan(c as ScanResultCallback)
                (d as ModeSwitchRequest).fail(
                    McuMgrException("Scan for '" + (e as String?) + "' timed out")
                )
            }
            // Tags 5 to 15 only unpack the slots and delegate. Each tag uses the slots in its
            // callee's parameter order, so a slot has no fixed meaning across tags.
            5 -> (b_3 as BmpConvert).a(
                c as ConvertResult,
                d as OnConvertListener,
                e as String
            )
            // Tags 6, 7, 8 and 12 share one shape: a client, a string and two function callbacks.
            6 -> ChatgptSseListener.notifyClosedIfActive(
                b_3 as ChatgptAIClient,
                c as String,
                d as (Any?) -> Unit,
                e as (Any?) -> Unit
            )
            7 -> DeepseekSseListener.handleClosed(
                b_3 as DeepseekAIClient,
                c as String,
                d as (Any?) -> Unit,
                e as (Any?) -> Unit
            )
            8 -> DouBaoSseListener.handleClosed(
                b_3 as DouBaoAIClient,
                c as String,
                d as (Any?) -> Unit,
                e as (Any?) -> Unit
            )
            9 -> GetDouBaoImageTranslate.runAnalyzeImage(
                b_3 as String,
                c as Context,
                d as GetDouBaoImageTranslate.OnImageTranslateListener,
                e as String
            )
            10 -> TTSOnceSyncUtil.runInitTts(
                b_3 as TTSOnceSyncUtil,
                c as String,
                d as String,
                e as TTSOnceSyncUtil.OnInitCallback
            )
            11 -> LocationManagerClient.resolveAddress(
                b_3 as LocationManagerClient,
                c as Location,
                d as Context,
                e as (Any?) -> Unit
            )
            12 -> XKAiSseListener.handleClosed(
                b_3 as XKAiAgent,
                c as String,
                d as (Any?) -> Unit,
                e as (Any?) -> Unit
            )
            13 -> XKAiAgentCopy.verifyGlassesDeviceTask(
                b_3 as Context,
                c as String,
                d as String,
                e as XKAiAgentCopy
            )
            14 -> CloudStorage.runRequest(
                b_3 as Context,
                c as String,
                d as String,
                e as String
            )
            15 -> WeatherTool.queryWeather(
                b_3 as Context,
                c as String,
                d as WeatherTool.WeatherCallback,
                e as String
            )
            16 -> {
                // The task runs on whatever thread runs this Runnable. Only the delivery of its
                // outcome moves to the runner's main handler.
                val task = b_3 as (Any?) -> Any?
                val input = c
                val runner = d as AsyncTaskRunner
                val onResult = e as (Any?) -> Unit
                // Result or failure is posted first, the finish notice always follows.
                try {
                    val result = task(input)
                    runner.mainHandler.postDelayed(AsyncResultRunnable(3, onResult, result), 0L)
                } catch (ex: Exception) {
                    // Only Exception is caught. Any other Throwable propagates, but the finally
                    // block has already posted the finish notice by then.
                    runner.mainHandler.postDelayed(AsyncResultRunnable(4, runner, ex), 0L)
                } finally {
                    runner.mainHandler.postDelayed(AsyncFinishRunnable(runner, 1), 0L)
                }
            }
            else -> {
                // This branch uses b_3 as the preview, c as the surface, d as the release future
                // captured earlier and e as the surface request captured earlier.
                val preview = b_3 as TexturePreview
                d6_2.a("TextureViewImpl", "Safe to release surface.")
                val releaseListener = preview.releaseListener
                // The release listener is notified and cleared before the surface is released, so
                // it is notified at most once even if this runs again.
                if (releaseListener != null) {
                    releaseListener.b()
                    preview.releaseListener = null
                }
                (c as Surface).release()
                // The release future and the surface request are cleared only if they are still the instances
                // captured here, so newer ones set in the meantime stay in place.
                if (preview.currentSurfaceListener === d as ListenableFuture<*>?) {
                    preview.currentSurfaceListener = null
                }
                if (preview.surfaceRequest === e as PreviewSurfaceRequest?) {
                    preview.surfaceRequest = null
                }
            }
        }
    }

    /**
     * Handles a response frame of the OTA protocol: status (0x90), info (0x91) and info list (0x92).
     */
    private fun handleOtaResponse(transfer: OtaTransfer, data: ByteArray) {
        // Frames under three bytes are dropped. Otherwise byte 0 is the type, byte 1 is skipped,
        // and the layout of the rest depends on the type.
        if (data.size < 3) {
            return
        }
        val buffer = ByteBuffer.wrap(data)
        val type = buffer.get()
        buffer.get()
        // Types are compared as signed bytes, so -112, -111 and -110 are 0x90, 0x91 and 0x92. Any
        // other type is ignored.
        when (type.toInt()) {
            -112 -> {
                val status = buffer.get()
                val handler = transfer.mainHandler
                val queue = transfer.listener
                // The status byte is also signed. -128 clears the resuming and transferring flags,
                // -3 marks the transfer aborted and not ready, -2 restarts it in resume mode, and
                // -1 completes it. 0 asks for the next chunk, and any other value fails the
                // transfer with that code as the device error.
                when (status.toInt()) {
                    -128 -> {
                        transfer.cancelTimeout()
                        transfer.resuming = false
                        transfer.transferring = false
                        // Listener events are posted to the main handler with a numeric event code
                        // rather than called here.
                        handler.post(ListenerEventRunnable(queue, 3))
                        val upgrading = transfer.transferring
                        transfer.mainHandler.post(ResumeStateRunnable(transfer, upgrading, 4))
                    }
                    -3 -> {
                        transfer.cancelTimeout()
                        transfer.ready = false
                        transfer.resuming = false
                        transfer.aborted = true
                        handler.post(ListenerEventRunnable(queue, 0))
                    }
                    -2 -> {
                        // A restart first posts event 5, then sets resuming and clears aborted,
                        // and only then calls restart, so restart sees the new flags.
                        handler.post(ListenerEventRunnable(queue, 5))
                        transfer.resuming = true
                        transfer.aborted = false
                        transfer.restart()
                    }
                    -1 -> {
                        transfer.cancelTimeout()
                        handler.post(ListenerEventRunnable(queue, 2))
                        transfer.complete()
                    }
                    0 -> {
                        transfer.cancelTimeout()
                        // After an abort a 0 status does nothing further. Otherwise a chunk is
                        // sent only while the reader's f and a differ.
                        if (!transfer.aborted) {
                            val reader = transfer.dataReader!!
                            if (reader.f != reader.a) {
                                transfer.sendDataChunk()
                            }
                        }
                    }
                    else -> {
                        val error = OtaError.REPORT_FROM_DEVICE
                        // The device's status code is set on the error before that error is passed
                        // to fail.
                        error.setDeviceErrorCode(status.toInt())
                        transfer.cancelTimeout()
                        transfer.fail(error)
                    }
                }
            }
            -111 -> {
                transfer.cancelTimeout()
                // For an info response, byte 2 is the info type and every byte after it is the
                // value. The value always goes to handleResponse first, and type-specific work
                // comes after.
                val infoType = buffer.get()
                val info = ByteArray(buffer.remaining())
                buffer.get(info, 0, buffer.remaining())
                transfer.handleResponse(infoType, info)
                when (infoType.toInt()) {
                    // Info type 1 is answered only when a data reader exists. An IOException while
                    // reading the firmware fails the transfer with DATA_READER_ERROR.
                    1 -> {
                        val reader = transfer.dataReader
                        if (reader != null) {
                            try {
                                val firmware = reader.g
                                var digest: ByteArray?
                                try {
                                    val md5 = MessageDigest.getInstance("MD5")
                                    md5.update(firmware)
                                    digest = md5.digest()
                                } catch (ex: NoSuchAlgorithmException) {
                                    ex.printStackTrace()
                                    digest = null
                                }
                                // First four bytes of the firmware MD5, or 0xFF filler when MD5 is unavailable.
                                val check: ByteArray
                                if (digest != null) {
                                    check = ByteArray(4)
                                    System.arraycopy(digest, 0, check, 0, 4)
                                } else {
                                    check = byteArrayOf(-1, -1, -1, -1)
                                }
                                val packetWriter = transfer.sequence
                                // The reply is 9 little-endian bytes: 0x91, the sequence byte, 2,
                                // the short -1 (FF FF) and then the four check bytes. A timeout is
                                // armed after sending.
                                val packet = ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN)
                                packet.put((-111).toByte())
                                // The post-increment sends the current value and stores the next
                                // one. Only the low eight bits go out, so a sequence value of 300
                                // is sent as 0x2C.
                                packet.put(packetWriter.value++.toByte())
                                packet.put(2.toByte())
                                packet.putShort((-1).toShort())
                                packet.put(check, 0, 4)
                                transfer.sendPacket(packet.array())
                                transfer.scheduleTimeout()
                            } catch (ex: IOException) {
                                ex.printStackTrace()
                                transfer.fail(OtaError.DATA_READER_ERROR)
                            }
                        }
                    }
                    2 -> {
                        // Info type 2 starts sending chunks only if the transfer is marked ready.
                        // Otherwise the answer is treated as the device refusing.
                        if (transfer.ready) {
                            transfer.sendDataChunk()
                        } else {
                            transfer.cancelTimeout()
                            transfer.fail(OtaError.REFUSED_BY_DEVICE)
                        }
                    }
                }
            }
            -110 -> {
                transfer.cancelTimeout()
                // Entries are read as type, length, value. For the bytes 01 02 AA BB 03 01 CC,
                // entries (1, AA BB) and (3, CC) are handled. A declared length longer than the
                // bytes left stops parsing, and a leftover of two bytes or fewer is never read.
                var remaining = ByteArray(buffer.remaining())
                buffer.get(remaining, 0, buffer.remaining())
                // Type, length, value entries follow one after another.
                while (remaining.size > 2) {
                    val entry = ByteBuffer.wrap(remaining)
                    val infoType = entry.get()
                    val infoLength = entry.get().toInt() and 0xff
                    if (infoLength > entry.remaining()) {
                        break
                    }
                    val info = ByteArray(infoLength)
                    entry.get(info)
                    transfer.handleResponse(infoType, info)
                    if (!entry.hasRemaining()) {
                        break
                    }
                    remaining = ByteArray(entry.remaining())
                    entry.get(remaining)
                }
                // onInfoParsed runs once after the loop, even when no entry was parsed.
                transfer.onInfoParsed()
            }
        }
    }

    /**
     * Handles a notification of the Telink OTA service.
     */
    private fun handleTelinkNotify(value: ByteArray) {
        // Notifications under two bytes are dropped. The opcode is little-endian, so bytes 34 12
        // give 0x1234.
        if (value.size < 2) {
            return
        }
        val opcode = (value[0].toInt() and 0xff) or ((value[1].toInt() and 0xff) shl 8)
        l6_2.b(
            l6_2.d,
            "TelinkOtaService",
            "\u6536\u5230\u901a\u77e5 opcode: 0x" + String.format("%04X", opcode)
        )
        // A result byte is acted on only for opcode 65286, only while the sender is running and
        // only if a third byte exists. Every other notification is just logged.
        if (opcode == 65286 && TelinkOtaSender.isRunning && value.size >= 3) {
            val result = value[2].toInt() and 0xff
            // Both outcomes reset the sender. Result 0 then reports progress 1.0 followed by
            // finish, and any nonzero result reports status 4 instead.
            if (result == 0) {
                l6_2.b(l6_2.d, "TelinkOtaService", "Telink OTA\u6210\u529f")
                TelinkOtaSender.reset()
                val callback = TelinkOtaSender.fileCallback
                if (callback != null) {
                    callback.onProgress(1.0f)
                    callback.onFinish()
                }
            } else {
                l6_2.b(l6_2.d, "TelinkOtaService", "Telink OTA\u5931\u8d25, result: $result")
                TelinkOtaSender.reset()
                val callback = TelinkOtaSender.fileCallback
                if (callback != null) {
                    callback.onStatus(4)
                }
            }
        }
    }

    /**
     * Appends a ring notification to the buffer and handles the frame once it is complete.
     */
    private fun handleRingNotify(value: ByteArray) {
        // Without a data manager the chunk is dropped before it is ever buffered.
        val manager = RingConnectGatt.dataManager ?: return
        val notifyBuffer = RingBleDataManager.notifyBuffer
        // Each chunk is appended to the shared notifyBuffer, and the whole buffer is parsed again
        // from its start every time.
        notifyBuffer.write(value)
        val bytes = notifyBuffer.toByteArray()
        val frame: BleProtocolFrame?
        if (bytes.size >= 9) {
            // The header is magic, then command, then big-endian 16-bit length, sequence and key
            // code, then a flag byte. Unknown key or flag codes fall back to BLE_KEY_NONE and
            // UPDATE.
            val magic = bytes[0].toInt() and 0xff
            val command = bytes[1].toInt() and 0xff
            val length = ((bytes[2].toInt() and 0xff) shl 8) or (bytes[3].toInt() and 0xff)
            val sequence = ((bytes[4].toInt() and 0xff) shl 8) or (bytes[5].toInt() and 0xff)
            val keyCode = ((bytes[6].toInt() and 0xff) shl 8) or (bytes[7].toInt() and 0xff)
            val key = BleKey.values().firstOrNull { it.code == keyCode } ?: BleKey.BLE_KEY_NONE
            val flagCode = bytes[8].toInt() and 0xff
            val flag = BleKeyFlag.values().firstOrNull { it.code == flagCode } ?: BleKeyFlag.UPDATE
            // The payload starts at byte 6, so it includes the key and flag bytes, and it ends at
            // 6 + length or at the end of the buffer. With length 5, an 11-byte buffer gives a
            // full payload, while a 9-byte buffer gives 3 bytes and waits.
            frame = BleProtocolFrame(magic, command, length, sequence, key, flag, bytes.copyOfRange(6, minOf(bytes.size, 6 + length)))
        } else {
            frame = null
        }
        // With fewer than nine bytes buffered, the buffer is kept as it is until more chunks
        // arrive.
        if (frame == null) {
            return
        }
        val magic = frame.magic
        // A bad magic clears the entire buffer, including any bytes of a later frame that were
        // appended after it.
        if (magic != 171) {
            l6_2.b(
                l6_2.d,
                "RingBleDataManager",
                "onNotify invalid magic=0x" + magic.toString(16) + ", discard notifyBuffer"
            )
            notifyBuffer.reset()
            return
        }
        val payload = frame.payload
        // An incomplete frame stays in the buffer until the rest arrives.
        if (payload.size != frame.length) {
            return
        }
        val key = frame.key
        // An identity frame with the UPDATE flag is discarded and gets no ACK queued.
        if (key == BleKey.BLE_KEY_IDENTITY && frame.flag == BleKeyFlag.UPDATE) {
            l6_2.b(
                l6_2.d,
                "RingBleDataManager",
                "\u5ffd\u7565\u6212\u6307 IDENTITY \u65e7\u914d\u7f6e\uff0c\u4e0d\u56de\u590d ACK"
            )
            notifyBuffer.reset()
            return
        }
        val command = frame.command
        // Command 33 (0x21) is a device push, and the buffer is cleared before its payload is
        // parsed. Only power, a non-null record status, or a touch event whose payload has at
        // least five bytes reaches the dispatcher.
        if (command == 33) {
            l6_2.b(
                l6_2.d,
                "RingBleDataManager",
                "handleProtocol 0x21 push payload " + HexUtil.toHexString(payload)
            )
            notifyBuffer.reset()
            val push: Pair<DevicePushType, Any>? = when (key) {
                BleKey.BLE_KEY_POWER -> {
                    BleResultHelper.getInstance()
                    Pair(DevicePushType.POWER, BleResultHelper.parsePower(payload))
                }
                BleKey.BLE_KEY_RECORD_STATUS -> {
                    BleResultHelper.getInstance()
                    val bean = BleResultHelper.parseRecordStatus(payload)
                    if (bean != null) Pair(DevicePushType.RECORD_STATUS, bean) else null
                }
                BleKey.BLE_KEY_HID_COMMAND -> {
                    BleResultHelper.getInstance()
                    val bean = if (payload.size < 5) {
                        l6_2.b(
                            l6_2.d,
                            "BleResultHelper",
                            "parseTouchEvent short frame length=" + payload.size
                        )
                        null
                    } else {
                        // The payload starts at the key code, so bytes 3 and 4 are the two bytes
                        // that follow the flag.
                        TouchEventBean(payload[3].toInt() and 0xff, payload[4].toInt() and 0xff)
                    }
                    if (bean != null) Pair(DevicePushType.TOUCH_EVENT, bean) else null
                }
                else -> {
                    l6_2.b(
                        l6_2.d,
                        "DevicePushDispatcher",
                        "handle0x21 key=" + key + " \u672a\u652f\u6301\u89e3\u6790, \u5ffd\u7565"
                    )
                    null
                }
            }
            if (push != null) {
                DevicePushDispatcher.dispatch(push.first, push.second)
            }
        } else {
            // Every command except 17 queues an ACK that echoes the frame's key and flag. If the
            // current batch's command is still sending, the ACK is only logged and dropped.
            if (command != 17) {
                val ack = BleCommandPacket(SendDataType.SET_ACK, key, frame.flag, ByteArray(0), true)
                val currentPacket = RingBleDataManager.currentBatch?.currentCmd
                if (currentPacket?.status == SendStatus.SENDING) {
                    l6_2.b(
                        l6_2.d,
                        "RingBleDataManager",
                        "onNotify \u63a5\u5230\u975eACK\u6307\u4ee4, \u4f46\u961f\u5217\u6b63\u5728\u53d1\u9001\u4e2d"
                    )
                } else {
                    manager.enqueueBatch(SyncPayload("ret_ack", rd_2.b(ack)))
                }
            }
            // The frame is passed to the manager before the buffer is reset, so the buffer still
            // holds those bytes during that call.
            manager.onPacketReceived(frame)
            notifyBuffer.reset()
        }
    }
}
