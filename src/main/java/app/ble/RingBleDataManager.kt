/*
 * Queues batches of commands for the ring and sends them one at a time over GATT. Each command
 * moves from WAIT to SENDING to FINISH. The path runs from a batch being queued, to processQueue,
 * to sendCommand and its write. The GATT layer then reports the write through onWriteComplete,
 * which replays any parked packets, and matching replies through onPacketReceived. Some replies
 * send more reads or deletes; others lead to finishCurrentCmd, which starts the next item.
 * Everything shares currentBatch with its currentCmd and cmdIndex, the health buffer and the
 * password flag. A 5-second timeout restarts on every write. reset must run when the link drops.
 */
package app.ble

import app.ble2.BleResultHelper

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import app.config.ByteUtils
import app.sync.RingConnectManager
import app.sync.GuardedAction
import app.sync.RingBindCallback
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.SendDataType
import com.example.blesdk.blering.SendStatus
import com.google.android.gms.internal.mlkit_vision_barcode.rd_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.io.ByteArrayOutputStream

internal object RingBleDataManager {
    private const val TAG = "RingBleDataManager"

    /**
     * Batches wait here in arrival order; the head stays in the deque while it runs as
     * currentBatch and is removed only once all its items are done.
     */
    private val batchQueue = ArrayDeque<SyncPayload>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The notified bytes of a frame that has not arrived whole yet. */
    val notifyBuffer = ByteArrayOutputStream()
    /**
     * One runnable reused for every command timeout, so removeCallbacks can cancel it; it is
     * posted on each write and removed when a command finishes or the link resets.
     */
    private val timeoutTask = DelayedAction(0)

    /**
     * Joins the payloads of a multi-packet health read: the first packet whole, later ones without
     * their first 3 bytes.
     */
    private val healthDataBuffer = ByteArrayOutputStream()
    /**
     * Set when a send type 2 reply has a length of 3 or less, so that the next DELETE-flagged
     * reply is taken as the last and the joined buffer is handed on.
     */
    private var sleepLastDelete = false

    var currentBatch: SyncPayload? = null

    var supportMenu: SupportMenuBean? = null


    /**
     * True only for the password command of the batch startInit builds, matched by its name;
     * password commands in other batches, such as an UPDATE sent through send, take the normal
     * path.
     */
    fun isAwaitingPasswordAuth(cmd: BleCommandPacket): Boolean {
        if (cmd.cmdKey == BleKey.BLE_KEY_DEVICE_PASSWORD) {
            return currentBatch?.name == "SDK init set"
        }
        return false
    }

    /** 密码认证命令已发出，等待设备回复 */
    private var passwordAuthPending = false


    /** 密码校验失败 */
    @JvmStatic
    fun onPasswordAuthFailed(reason: String) {
        // With no check outstanding, a second report for the same check, or one after reset, does
        // nothing.
        if (!passwordAuthPending) return
        passwordAuthPending = false
        l6_2.b(l6_2.d, TAG, "password_auth_failed reason=$reason")
        // The reason string goes in as the task's mac argument, and mode 0 turns it into the
        // failure report on the GATT handler. The current command is neither finished nor advanced
        // here, so the batch stays put until reset.
        RingConnectGatt.mainHandler.post(DeviceAuthTask(reason, 0))
    }


    fun resetHealthDataBuffer(caller: String) {
        // Logs only when there was something to drop.
        if (healthDataBuffer.size() > 0 || sleepLastDelete) {
            l6_2.b(l6_2.d, TAG, "resetHealthDataBuffer $caller size=${healthDataBuffer.size()} sleepLastDelete=$sleepLastDelete")
        }
        healthDataBuffer.reset()
        sleepLastDelete = false
    }

    fun scheduleTimeout() {
        // Removing first keeps at most one timeout posted, so each write restarts the 5000 ms wait
        // instead of adding another.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, 5000)
    }

    /**
     * The batch that the link runs once it is up: the ring's function menu, then the password
     * check that the menu asks for. When the check passes or the ring asks for none, the menu goes
     * to the app as the connection's function-menu callback.
     */
    fun startInit() {
        // Cleared so that a menu from an earlier link cannot decide the password question for this
        // one; onPacketReceived fills it when the menu reply arrives.
        supportMenu = null
        // The password item carries passwordBytes as they are at this moment.
        val items = listOf(
            BleCommandPacket(SendDataType.GET_ACK, BleKey.BLE_KEY_FUNCTION_MENU, BleKeyFlag.READ, ByteArray(0), false),
            BleCommandPacket(SendDataType.GET_ACK, BleKey.BLE_KEY_DEVICE_PASSWORD, BleKeyFlag.READ, passwordBytes, false)
        )
        // This name is what isAwaitingPasswordAuth keys on, so the two strings must stay equal.
        enqueueBatch(SyncPayload("SDK init set", items))
    }

    /**
     * Drops every batch when the link goes down, a password command that failed included, so
     * that the next link starts from its own init batch.
     */
    @Synchronized
    fun reset() {
        // Cancels the posted timeout so none from the old link stays pending.
        mainHandler.removeCallbacks(timeoutTask)
        batchQueue.clear()
        currentBatch = null
        passwordAuthPending = false
        notifyBuffer.reset()
        resetHealthDataBuffer("link_down")
    }

    /**
     * Does nothing if the menu has not been parsed or no connection listener is set; otherwise the
     * bind callback runs on the main thread wrapped in GuardedAction.
     */
    private fun notifyFunctionMenu() {
        val menu = supportMenu ?: return
        val callback = RingConnectGatt.connectionListener ?: return
        val bindCallback = RingBindCallback(RingConnectGatt.sessionContext, menu, 1)
        RingConnectManager.runOnMainThread {
            GuardedAction("function_menu", callback.startSeconds, bindCallback).invoke()
        }
    }

    @SuppressLint("MissingPermission")
    @Synchronized
    fun processQueue() {
        // With no batch running, the queue head becomes current but stays in the deque; an empty
        // queue ends the call here.
        if (currentBatch == null) {
            currentBatch = batchQueue.firstOrNull() ?: return
        }
        val current = currentBatch ?: return
        // All items done: drop the batch and its queue entry, then recurse to start the next one.
        if (current.cmdIndex >= current.items.size) {
            currentBatch = null
            if (batchQueue.isNotEmpty()) {
                batchQueue.removeFirst()
            }
            l6_2.b(l6_2.d, TAG, "finishCurrentBatch ${batchQueue.size}")
            processQueue()
            return
        }
        // 找到当前要发的命令（已缓存的当前命令；或 cmdIndex 指向的下一条）
        var cmd = current.currentCmd
        if (cmd == null) {
            cmd = if (current.cmdIndex >= current.items.size) {
                null
            } else {
                current.items[current.cmdIndex]
            }
            current.currentCmd = cmd
            if (cmd == null) return
        }
        // Only a command still in WAIT is written; a SENDING one is in flight, and a later call
        // such as the one from enqueueBatch must not write it again.
        if (cmd.status != SendStatus.WAIT) return
        // 密码认证：设备不支持密码认证时直接结束该命令
        if (isAwaitingPasswordAuth(cmd)) {
            // When the menu does not ask for a password, or no menu was parsed, the password item
            // is marked finished and the menu is reported at once. Example: the init batch has 2
            // items, cmdIndex goes from 1 to 2, and the recursive call finds 2 >= 2 and ends the
            // batch.
            if (supportMenu?.isSupportDevicePasswordAuth != true) {
                cmd.status = SendStatus.FINISH
                current.currentCmd = null
                current.cmdIndex++
                notifyFunctionMenu()
                processQueue()
                return
            }
        }
        // 标记等待密码认证回复
        if (isAwaitingPasswordAuth(cmd)) {
            // Set before the write so that a reply or a failed write can tell the check is
            // outstanding.
            passwordAuthPending = true
        }
        sendCommand(cmd)
    }

    @Synchronized
    fun enqueueBatch(batch: SyncPayload) {
        // A missing Bluetooth permission, seen as SecurityException, counts the same as an adapter
        // that is off or absent.
        val hasPerm = try {
            RingConnectGatt.bluetoothAdapter?.isEnabled == true
        } catch (e: SecurityException) {
            false
        }
        if (!hasPerm) {
            // A rejected batch gets a timeout result for the key of its first item only, which
            // requires the batch to hold at least one item.
            BleResultHelper.getInstance().notifyTimeout(batch.items[0].cmdKey.code)
            return
        }
        if (!RingConnectGatt.isConnected) {
            BleResultHelper.getInstance().notifyTimeout(batch.items[0].cmdKey.code)
            return
        }
        // Appended behind any running batch; processQueue starts it only if nothing is current.
        batchQueue.addLast(batch)
        l6_2.b(l6_2.d, TAG, "enqueueBatch ${batchQueue.size}")
        processQueue()
    }

    /**
     * Cancels the timeout even when no command is in flight, and then returns without sending.
     */
    fun finishCurrentCmd() {
        mainHandler.removeCallbacks(timeoutTask)
        val batch = currentBatch ?: return
        val cmd = batch.currentCmd ?: return
        l6_2.b(l6_2.d, TAG, "finishCurrentCmd cmdKey ${cmd.cmdKey}")
        cmd.status = SendStatus.FINISH
        batch.currentCmd = null
        batch.cmdIndex++
        processQueue()
    }

    // ========== BLE事件回调（由 RingConnectGatt 调用）==========
    fun onPacketReceived(protocol: BleProtocolFrame) {
        val payload = protocol.payload
        if (protocol.key == BleKey.BLE_KEY_RECORD_TRANSFER_FILE) {
            l6_2.b(l6_2.d, TAG, "handleProtocol record file packet size=${payload.size}")
        } else {
            l6_2.b(l6_2.d, TAG, "handleProtocol payload ${ByteUtils.toHexString(payload)}")
        }
        // 健康数据包和录音文件包不在此处直接分发：
        // - 健康数据包：累积后整体分发
        // - 录音文件包：在命令处理流程中分发
        if (!protocol.key.isHealthDataKey() && !protocol.key.isRecordContinuousKey()) {
            // Every other key reaches the result helper at once, even when no command is waiting
            // for it.
            BleResultHelper.getInstance().onResponse(protocol)
        }
        val batch = currentBatch ?: return
        val cmd = batch.currentCmd ?: return
        // Only a reply whose key matches the command in flight drives what follows; other replies
        // end here after dispatch.
        if (cmd.cmdKey != protocol.key) return
        // Set on each matched reply and cleared again before every follow-up write in the branches
        // below.
        cmd.isCancelled = true
        if (protocol.key == BleKey.BLE_KEY_FUNCTION_MENU) {
            supportMenu = BleResultHelper.parseRingMenu(payload)
        }

        // 等待密码认证回复：失败则上报，成功则查询功能菜单
        if (isAwaitingPasswordAuth(cmd) && passwordAuthPending) {
            // Byte 3 of the reply is read as the result: a reply of 3 bytes or fewer, or a nonzero
            // byte 3, counts as rejection. Example: 00 00 00 00 passes, 00 00 00 01 fails. A
            // rejection leaves the command unfinished.
            if (payload.size <= 3 || (payload[3].toInt() and 0xFF) != 0) {
                onPasswordAuthFailed("device_rejected")
                return
            }
            // On success the flag is cleared and the code falls through, so the command still
            // finishes in the send-type branch below.
            passwordAuthPending = false
            notifyFunctionMenu()
        }

        // 密码更新成功 → 更新本地密码
        if (cmd.cmdKey == BleKey.BLE_KEY_DEVICE_PASSWORD) {
            // Only a successful UPDATE replaces the stored password with the bytes sent, so the
            // next startInit reads with the new value.
            if (cmd.cmdKeyFlag == BleKeyFlag.UPDATE && payload.size > 3 && (payload[3].toInt() and 0xFF) == 0) {
                passwordBytes = cmd.cmdPayload
            }
        }

        // Before the write is confirmed, replies are not acted on. Health and record packets are
        // parked for onWriteComplete to replay, and all other packets are dropped.
        if (!cmd.waitingAck) {
            // 尚未收到写入确认：健康数据/录音包先暂存
            if (protocol.key.isHealthDataKey() ||
                protocol.key.isRecordContinuousKey()
            ) {
                cmd.pendingQueue.addLast(protocol)
                return
            }
            return
        }

        // The decisions below use the frame's length field, not payload.size; a length of 3 or
        // less is treated as a reply without further data.
        val payloadLen = protocol.length
        if (protocol.key.isHealthDataKey() && payloadLen > 3) {
            // Example: payloads of 10 and then 8 bytes leave 10 + 5 = 15 bytes in the buffer.
            if (healthDataBuffer.size() == 0) {
                // 第一次包：复制所有字节
                healthDataBuffer.write(payload)
            } else {
                // 后续包：跳过前 3 字节
                healthDataBuffer.write(payload, 3, payload.size - 3)
            }
        }

        val lastPacket = protocol.flag

        // 按命令的发送类型（SendDataType 序号）处理回复
        when (cmd.cmdSendType.ordinal) {
            // These send types finish on the first matched reply after the write is confirmed.
            0, 1, 5, 6 -> {
                finishCurrentCmd()
            }

            // A data reply is answered with DELETE, and a DELETE echo is answered with READ. A
            // reply of length 3 or less gets one more DELETE, and that echo ends the command with
            // the joined buffer. Example: data, DELETE, READ, empty, DELETE, done.
            2 -> {
                if (lastPacket == BleKeyFlag.DELETE) {
                    if (sleepLastDelete) {
                        sleepLastDelete = false
                        val size = healthDataBuffer.size()
                        val finalPayload = healthDataBuffer.toByteArray()
                        // The joined buffer goes out as one frame with this last reply's header
                        // fields and the buffer size as its length.
                        BleResultHelper.getInstance().onResponse(
                            BleProtocolFrame(
                                protocol.magic,
                                protocol.command,
                                size,
                                protocol.sequence,
                                protocol.key,
                                protocol.flag,
                                finalPayload
                            )
                        )
                        healthDataBuffer.reset()
                        finishCurrentCmd()
                        return
                    }
                    cmd.isCancelled = false
                    cmd.waitingAck = false
                    scheduleTimeout()
                    RingConnectGatt.write(cmd.buildRead())
                    return
                }
                if (payloadLen > 3) {
                    cmd.isCancelled = false
                    cmd.waitingAck = false
                    scheduleTimeout()
                    RingConnectGatt.write(cmd.buildDelete())
                    return
                }
                sleepLastDelete = true
                cmd.isCancelled = false
                cmd.waitingAck = false
                scheduleTimeout()
                RingConnectGatt.write(cmd.buildDelete())
                return
            }

            // Reads repeat while replies carry data; an empty reply is answered with one DELETE,
            // and its echo, checked first, ends the command with the joined buffer.
            3 -> {
                if (lastPacket == BleKeyFlag.DELETE) {
                    val size = healthDataBuffer.size()
                    val finalPayload = healthDataBuffer.toByteArray()
                    BleResultHelper.getInstance().onResponse(
                        BleProtocolFrame(
                            protocol.magic,
                            protocol.command,
                            size,
                            protocol.sequence,
                            protocol.key,
                            protocol.flag,
                            finalPayload
                        )
                    )
                    healthDataBuffer.reset()
                    finishCurrentCmd()
                    return
                }
                if (payloadLen > 3) {
                    cmd.isCancelled = false
                    cmd.waitingAck = false
                    scheduleTimeout()
                    RingConnectGatt.write(cmd.buildRead())
                    return
                }
                cmd.isCancelled = false
                cmd.waitingAck = false
                scheduleTimeout()
                RingConnectGatt.write(cmd.buildDelete())
                return
            }

            // Record keys are handled inside; any other key keeps reading until a reply of length
            // 3 or less, then hands on the joined buffer without a delete.
            4 -> {
                if (protocol.key.isRecordContinuousKey()) {
                    // Record packets are dispatched here because the general dispatch above skips
                    // them.
                    BleResultHelper.getInstance().onResponse(protocol)

                    // The file list ends at a length of 4 or less and other record keys at 3 or
                    // less; a file transfer ends only once its finish frame has been requested.
                    val done = when (protocol.key) {
                        BleKey.BLE_KEY_RECORD_FILE_LIST -> payloadLen <= 4
                        BleKey.BLE_KEY_RECORD_TRANSFER_FILE -> payloadLen <= 4 && BleResultHelper.getInstance()
                            .isTransferRequested

                        else -> payloadLen <= 3
                    }

                    // 文件传输未完成就收到结束帧，或传输出错：回调失败并结束当前命令
                    val transferTrailer = protocol.key == BleKey.BLE_KEY_RECORD_TRANSFER_FILE
                            && payloadLen <= 4
                            && !BleResultHelper.getInstance().isTransferComplete()
                    val transferError = BleResultHelper.getInstance().isTransferError

                    // A short frame before the file is complete, or a transfer error, gives every
                    // callback for the transfer key result 8, resets the transfer state and ends
                    // the command.
                    if (transferTrailer || transferError) {
                        val dispatcher = BleResultHelper.getInstance()
                        val callbacks = dispatcher.getCallbacks(BleKey.BLE_KEY_RECORD_TRANSFER_FILE.code)
                        for (i in 0 until callbacks.size) {
                            callbacks[i].notifyResult(BleKey.BLE_KEY_RECORD_TRANSFER_FILE.code, 8)
                        }
                        dispatcher.resetTransfer(0)
                        finishCurrentCmd()
                        return
                    }

                    if (!done) {

                        // File data comes in windows of 20 packets. A new read is sent only when
                        // the window fills or the file is complete, and after the last window that
                        // read asks for the finish frame. Example: at chunkCount 7 this returns
                        // and waits; at 20 the count goes back to 0 and the next window is read.
                        if (protocol.key == BleKey.BLE_KEY_RECORD_TRANSFER_FILE) {
                            val dispatcher = BleResultHelper.getInstance()
                            val transferComplete = dispatcher.isTransferComplete()
                            val chunkCount = dispatcher.chunkCount
                            if (!transferComplete && chunkCount < 20) {
                                l6_2.b(l6_2.d, TAG, "record transfer wait current 20-packet window packet=$chunkCount")
                                return
                            }
                            if (transferComplete) {
                                l6_2.b(l6_2.d, TAG, "record transfer final window complete packet=$chunkCount, request finish frame")
                                dispatcher.isTransferRequested = true
                            } else {
                                l6_2.b(l6_2.d, TAG, "record transfer 20-packet window complete, request next window")
                            }
                            dispatcher.chunkCount = 0
                        }
                        // 继续请求下一帧
                        cmd.isCancelled = false
                        cmd.waitingAck = false
                        scheduleTimeout()
                        RingConnectGatt.write(cmd.buildRead())
                        return
                    }

                    if (protocol.key == BleKey.BLE_KEY_RECORD_TRANSFER_FILE) {
                        // 传输结束，重置传输状态后结束当前命令
                        BleResultHelper.getInstance()
                            .resetTransfer(0)
                    }
                    finishCurrentCmd()
                    return
                }
                if (payloadLen > 3) {
                    cmd.isCancelled = false
                    cmd.waitingAck = false
                    scheduleTimeout()
                    RingConnectGatt.write(cmd.buildRead())
                    return
                }
                // Reaching here means a reply of length 3 or less, so the joined buffer is handed
                // on and the command ends.
                val size = healthDataBuffer.size()
                val finalPayload = healthDataBuffer.toByteArray()
                BleResultHelper.getInstance().onResponse(
                    BleProtocolFrame(
                        protocol.magic,
                        protocol.command,
                        size,
                        protocol.sequence,
                        protocol.key,
                        protocol.flag,
                        finalPayload
                    )
                )
                healthDataBuffer.reset()
                finishCurrentCmd()
                return
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The GATT layer's answer to the last command write. An ack the app sends is finished once
     * written, as the ring answers none; any other command now takes its replies, the parked ones
     * first.
     */
    @Synchronized
    fun onWriteComplete(success: Boolean) {
        val cmd = currentBatch?.currentCmd ?: return
        // Results for a command that is not SENDING, such as one already finished, are ignored.
        if (cmd.status != SendStatus.SENDING) return
        if (!success) {
            onWriteFailed()
            return
        }
        if (cmd.encrypted) {
            finishCurrentCmd()
            return
        }
        cmd.waitingAck = true
        // Replays parked packets in order only while this same command is current; a replayed
        // packet that finishes it stops the loop, so leftovers never reach the next command.
        while (cmd.pendingQueue.isNotEmpty() && currentBatch?.currentCmd === cmd) {
            onPacketReceived(cmd.pendingQueue.removeFirst() as BleProtocolFrame)
        }
    }

    @Synchronized
    fun onWriteFailed() {
        val cmd = currentBatch?.currentCmd ?: return
        // sendCommand zeroes retries and resendCommand keeps them. A command therefore gets at
        // most 3 writes, the first plus 2 retries, while a bind, IDENTITY with CREATE, is given up
        // after its first failure.
        cmd.retries++
        val isBind = cmd.cmdKey == BleKey.BLE_KEY_IDENTITY && cmd.cmdKeyFlag == BleKeyFlag.CREATE
        if (cmd.retries <= 2 && !isBind) {
            // 普通命令：重试发送（绑定命令不重试）
            resendCommand(cmd)
        } else {
            if (cmd.cmdKey.isHealthDataKey()) {
                resetHealthDataBuffer("write fail ${cmd.cmdKey}")
            }
            if (cmd.cmdKey.isRecordContinuousKey()) {
                BleResultHelper.getInstance().recordFiles.clear()
                // 重置文件传输状态
                BleResultHelper.getInstance()
                    .resetTransfer(0)
            }
            // 写失败后放弃当前命令，停止认证并回调 1。
            if (isAwaitingPasswordAuth(cmd)) {
                // A failed password write reports the auth failure instead of the callbacks and
                // leaves the command unfinished.
                onPasswordAuthFailed("write_failed")
                return
            }

            val code = cmd.cmdKey.code
            val callbacks = BleResultHelper.getInstance().getCallbacks(code)
            for (i in 0 until callbacks.size) {
                // Every callback for the key gets result 1 before the queue moves on.
                callbacks[i].notifyResult(code, 1)
            }
            finishCurrentCmd()
        }
    }

    @SuppressLint("MissingPermission")
    @Synchronized
    fun sendCommand(cmd: BleCommandPacket) {
        // These resets run only on the first send, while the command is still WAIT; resendCommand
        // skips them.
        if (cmd.status == SendStatus.WAIT && cmd.cmdKey == BleKey.BLE_KEY_RECORD_FILE_LIST) {
            BleResultHelper.getInstance().recordFiles.clear()
        }
        if (cmd.status == SendStatus.WAIT && cmd.cmdKey == BleKey.BLE_KEY_RECORD_TRANSFER_FILE) {
            val payload = cmd.cmdPayload
            // Bytes 0 to 3 form a big-endian unsigned length, or 0 when the payload is shorter.
            // Example: 00 00 01 00 gives 256.
            val len = if (payload.size < 4) 0L else
                ((payload[0].toLong() and 0xFF) shl 24 or
                        ((payload[1].toLong() and 0xFF) shl 16) or
                        ((payload[2].toLong() and 0xFF) shl 8) or
                        (payload[3].toLong() and 0xFF))
            BleResultHelper.getInstance()
                .resetTransfer(len)
        }
        if (cmd.status == SendStatus.WAIT && cmd.cmdKey.isHealthDataKey() &&
            cmd.cmdKeyFlag == BleKeyFlag.READ
        ) {
            resetHealthDataBuffer("new health read ${cmd.cmdKey}")
        }
        cmd.status = SendStatus.SENDING
        cmd.waitingAck = false
        cmd.isCancelled = false
        cmd.retries = 0
        cmd.pendingQueue.clear()
        scheduleTimeout()
        // The first write uses buildSetTime(), while retries send cmd.sendingData.
        RingConnectGatt.write(cmd.buildSetTime())
    }

    /**
     * Unlike sendCommand it keeps the retry count and leaves health and transfer state alone, so
     * data gathered before the failure stays.
     */
    fun resendCommand(cmd: BleCommandPacket) {
        // 写入失败后重试发送
        cmd.status = SendStatus.SENDING
        cmd.waitingAck = false
        cmd.isCancelled = false
        cmd.pendingQueue.clear()
        l6_2.b(l6_2.d, TAG, "resendCmd ${"重发 ${cmd.retries}"}")
        scheduleTimeout()
        RingConnectGatt.write(cmd.sendingData)
    }

    /**
     * Bytes of the 4-digit password; startInit reads them for the init batch, and a successful
     * UPDATE replaces them.
     */
    var passwordBytes: ByteArray = "0000".toByteArray()

    init {
        val default = "0000"
        require(default.matches(Regex("[0-9]{4}"))) { "password must be 4 ASCII digits" }
        // Registers this object with the GATT layer the first time the object is touched.
        RingConnectGatt.commandSender = this
    }

    fun send(
        key: BleKey,
        flag: BleKeyFlag,
        payload: ByteArray,
        sendType: SendDataType
    ) {
        val commandPacket = BleCommandPacket(sendType, key, flag, payload, false)
        val items = rd_2.b(commandPacket)
        val name = "$key $flag"
        val batch = SyncPayload(name, items)
        enqueueBatch(batch)
    }


}
