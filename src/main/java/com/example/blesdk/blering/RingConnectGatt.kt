package com.example.blesdk.blering

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.ble.BleGattCallbackForwarder
import app.ble.CommandTimeoutTask
import app.ble.ConnectRetryTask
import app.ble.DelayedTask
import app.ble.PassthroughChannel
import app.ble.ReleaseTimeoutTask
import app.ble.RingBleDataManager
import app.ble.TimeoutTask
import app.ble.device.BleDevice
import app.sport.HourMinuteAxisFormatter
import app.sync.ConnectStateTask
import app.sync.GuardedAction
import app.sync.RingConnectManager
import app.sync.RingDisconnectTask
import com.example.blesdk.blering.RingConnectBleService.ConnectionState
import com.example.blesdk.blering.RingConnectBleService.InitOperation
import com.example.blesdk.blering.RingConnectBleService.IoType
import com.example.blesdk.blering.RingConnectBleService.NotifyTarget
import com.example.blesdk.blering.RingConnectBleService.OtaPlatform
import app.config.AppConfig
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * The ring's GATT link: one connection at a time, brought up by a queue of init steps (discover,
 * enable notifications, MTU) and then fed one read or write at a time from the IO queue. Every
 * posted task carries the session id it was made for, so a task or callback from an older attempt
 * finds another session and does nothing. All work runs on [mainHandler].
 */
@SuppressLint("MissingPermission")
object RingConnectGatt {
    private const val TAG = "RingConnectGatt"
    private const val INIT_TIMEOUT_MS = 10000L
    private const val CONNECT_TIMEOUT_MS = 20000L
    private const val IO_TIMEOUT_MS = 5000L
    private const val REQUESTED_MTU = 247

    @JvmField val instance: RingConnectGatt = this
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val lock = Any()

    // The ring's own service, the one every command goes through, and the firmware services that
    // pick the OTA platform.
    @JvmField var rwServiceUuid: UUID? = UUID.fromString("0000a00a-0000-1000-8000-00805f9b34fb")
    @JvmField val notifyCharacteristicUuid: UUID = UUID.fromString("0000a00b-0000-1000-8000-00805f9b34fb")
    @JvmField val writeCharacteristicUuid: UUID = UUID.fromString("0000a00c-0000-1000-8000-00805f9b34fb")
    @JvmField val telinkUuid: UUID = UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb")
    @JvmField val telinkCharacteristicUuid: UUID = UUID.fromString("0000fe01-0000-1000-8000-00805f9b34fb")
    @JvmField val ffServiceUuid: UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb")
    @JvmField val ffCharacteristicUuid: UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
    @JvmField val zkServiceUuid: UUID = UUID.fromString("0000fd00-0000-1000-8000-00805f9b34fb")
    @JvmField val otaServiceUuid: UUID = UUID.fromString("8d53dc1d-1db7-4cd3-868b-8a527460aa84")
    @JvmField val clientConfigUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    val serviceUuidA00A: UUID? get() = rwServiceUuid

    @JvmField var appContext: Context? = com.example.test.XXApplication.ApplicationHolder.getInstance()
    @JvmField var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    @JvmField var connectionState = ConnectionState.DISCONNECTED
    @JvmField var sessionContext: BleDevice? = null
    @JvmField var connectionListener: HourMinuteAxisFormatter? = null
    @JvmField var activeGatt: BluetoothGatt? = null

    @JvmField var connected = false
    /** Set while an attempt runs, from the connect request until the link is up or has failed. */
    @JvmField var mtuReady = false
    @JvmField var initStarted = false
    @JvmField var callbackClosed = false
    @JvmField var cacheRecoveryAttempted = false
    @JvmField var manualDisconnectPending = false
    @JvmField var manualDisconnectSession = 0L
    @JvmField var manualDisconnectGatt: BluetoothGatt? = null
    @JvmField var manualDisconnectStartTime = 0L
    @JvmField var stopRequested = false
    @JvmField var stopped = false
    @JvmField var pendingCallback: ((Boolean) -> Unit)? = null
    @JvmField var pendingTimeout: Runnable? = null

    @JvmField var otaPlatform = OtaPlatform.NONE
    @JvmField var payloadSize = 20
    @JvmField var mtuRetryCount = 0
    @JvmField var lastCloseTime = Long.MIN_VALUE
    @JvmField var lastCallbackTime = 0L

    @JvmField var sessionId = 0L
    @JvmField var sessionCounter = 0L
    @JvmField var reservedSessionId = 0L
    @JvmField var requestId = 0L
    @JvmField val requestCounter = AtomicLong()
    @JvmField var taskCounter = 0L
    @JvmField var attemptCounter = 0L
    @JvmField var ioCounter = 0L
    private var ioAttemptCounter = 0L

    @JvmField val initQueue = ArrayDeque<GattInitTask>()
    @JvmField var currentInitTask: GattInitTask? = null
    @JvmField val ioQueue = ArrayDeque<GattIoRequest>()
    @JvmField var currentIo: GattIoRequest? = null
    @JvmField val channels = HashMap<Long, PassthroughChannel>()

    @JvmField var rwWriteCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var telinkCharacteristic: BluetoothGattCharacteristic? = null
    @JvmField var pxiCharacteristic: BluetoothGattCharacteristic? = null

    // Handles of posted tasks, so that a new state can take them back.
    @JvmField var connectTimeout: TimeoutTask? = null
    @JvmField var connectGattTask: TimeoutTask? = null
    @JvmField var sessionTimeout: GattRecoveryTask? = null
    @JvmField var cacheRefreshTask: GattRecoveryTask? = null
    @JvmField var disconnectTimeout: GattRecoveryTask? = null
    @JvmField var delayedGattTask: ConnectRetryTask? = null
    @JvmField var gattTaskTimeout: DelayedTask? = null
    @JvmField var retryTask: ReleaseTimeoutTask? = null
    @JvmField var telinkReadyTask: CommandTimeoutTask? = null
    @JvmField var ioTimeoutTask: IoTimeoutTask? = null
    @JvmField var ioRetryTask: Runnable? = null

    /** The command layer that writes through this link and gets its replies. */
    internal var commandSender: RingBleDataManager? = null
    internal val dataManager: RingBleDataManager? get() = commandSender

    // The same values under the names that the sync and OTA code read them by.
    val handler: Handler get() = mainHandler
    val writeHandler: Handler get() = mainHandler
    val context: Context? get() = appContext
    val currentDevice: BleDevice? get() = sessionContext
    val isConnected: Boolean get() = connected
    val chipVendor: OtaPlatform get() = otaPlatform
    val connectionId: Long get() = connectionListener?.startSeconds ?: 0L
    var connectCallback: HourMinuteAxisFormatter?
        get() = connectionListener
        set(value) { connectionListener = value }

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, "[session=$sessionId state=$connectionState] $message")
    }

    @JvmStatic
    fun logGattCallback(gatt: BluetoothGatt, event: String, detail: String) {
        log("$event $detail gattId=${System.identityHashCode(gatt)} active=${gatt === activeGatt}")
    }

    @JvmStatic
    fun setState(state: ConnectionState, reason: String) {
        log("state ${connectionState} -> $state $reason")
        connectionState = state
    }

    @JvmStatic
    fun isCurrentSession(id: Long): Boolean = id == sessionId

    @JvmStatic
    fun isActiveGatt(gatt: BluetoothGatt?): Boolean = gatt != null && gatt === activeGatt

    // ---------------------------------------------------------------- connect

    /** Opens the GATT link to [address] for the session that TimeoutTask or ConnectRetryTask carry. */
    fun connectGatt(session: Long, address: String) {
        val adapter = bluetoothAdapter
        val context = appContext
        if (!isCurrentSession(session)) return
        if (adapter == null || context == null) {
            failConnect("connect_context_or_adapter_unavailable", RingBleError.CONNECT_UNAVAILABLE, null)
            return
        }
        setState(ConnectionState.CONNECTING, "connect_gatt")
        val gatt = try {
            val device: BluetoothDevice = adapter.getRemoteDevice(address)
            device.connectGatt(context, false, BleGattCallbackForwarder(), BluetoothDevice.TRANSPORT_LE)
        } catch (e: Exception) {
            log("connect_gatt_exception type=${e.javaClass.simpleName} message=${e.message}")
            null
        }
        if (gatt == null) {
            failConnect("connect_gatt_null", RingBleError.CONNECT_UNAVAILABLE, null)
            return
        }
        activeGatt = gatt
        val timeout = TimeoutTask(0, gatt, session)
        connectGattTask = timeout
        mainHandler.postDelayed(timeout, CONNECT_TIMEOUT_MS)
    }

    // ---------------------------------------------------------------- init steps

    @JvmStatic
    fun newInitTask(operation: InitOperation): GattInitTask = GattInitTask(++taskCounter, operation)

    @JvmStatic
    fun newNotifyTask(target: NotifyTarget, serviceUuid: UUID, characteristicUuid: UUID): GattInitTask =
        GattInitTask(++taskCounter, InitOperation.ENABLE_NOTIFY, target, serviceUuid, characteristicUuid)

    /** Runs one init step and arms its timeout; the matching GATT callback finishes it. */
    fun startInitTask(task: GattInitTask) {
        val gatt = activeGatt ?: return
        if (!initStarted) {
            initStarted = true
            setState(ConnectionState.INITIALIZING, "init_start")
        }
        currentInitTask = task
        val attempt = ++attemptCounter
        val timeout = DelayedTask(sessionId, task, attempt)
        gattTaskTimeout = timeout
        mainHandler.postDelayed(timeout, INIT_TIMEOUT_MS)
        log("init_task_start task=${task.taskId} operation=${task.operation} target=${task.notifyTarget}")
        when (task.operation) {
            InitOperation.DISCOVER_SERVICES -> {
                if (!gatt.discoverServices()) failGattTask("discover_start_failed", RingBleError.DISCOVER_FAILED)
            }
            InitOperation.ENABLE_NOTIFY -> enableNotify(gatt, task)
            InitOperation.REQUEST_MTU -> {
                if (!gatt.requestMtu(REQUESTED_MTU)) {
                    payloadSize = 20
                    log("mtu_degraded reason=request_rejected payload=$payloadSize")
                    finishGattTask(task)
                }
            }
        }
    }

    private fun enableNotify(gatt: BluetoothGatt, task: GattInitTask) {
        val characteristic = task.serviceUuid?.let { gatt.getService(it) }
            ?.getCharacteristic(task.characteristicUuid)
        val descriptor = characteristic?.getDescriptor(clientConfigUuid)
        if (characteristic == null || descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            failGattTask("notify_setup_failed_${task.notifyTarget}", RingBleError.NOTIFY_DESCRIPTOR_FAILED)
            return
        }
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        if (!gatt.writeDescriptor(descriptor)) {
            failGattTask("notify_descriptor_write_failed_${task.notifyTarget}", RingBleError.NOTIFY_DESCRIPTOR_FAILED)
        }
    }

    /** Ends the current init step and moves on; a stale task is ignored. */
    @JvmStatic
    fun finishGattTask(task: GattInitTask?) {
        if (task == null || currentInitTask?.taskId != task.taskId) return
        gattTaskTimeout?.let { mainHandler.removeCallbacks(it) }
        gattTaskTimeout = null
        currentInitTask = null
        processInitQueue()
        processIoQueue()
    }

    @JvmStatic
    fun failGattTask(reason: String, error: RingBleError) {
        failConnect(reason, error, null)
    }

    /** Starts the next init step; when none is left the link is up and the IO queue may run. */
    fun processInitQueue() {
        if (currentInitTask != null || currentIo != null || activeGatt == null) return
        val next = initQueue.pollFirst()
        if (next != null) {
            startInitTask(next)
            return
        }
        if (initStarted && !connected) onInitComplete()
    }

    private fun onInitComplete() {
        connected = true
        mtuReady = false
        setState(ConnectionState.CONNECTED, "init_complete payload=$payloadSize platform=$otaPlatform")
        AppConfig.bindEnabled = true
        onSessionReady(sessionId)
        val device = sessionContext
        val listener = connectionListener
        if (listener != null) {
            RingConnectManager.runOnMainThread {
                GuardedAction("connected", listener.startSeconds, ConnectStateTask(device, 0)).invoke()
            }
        }
        RingBleDataManager.startInit()
        processIoQueue()
    }

    /** Marks every passthrough channel ready for [session], so their writes are accepted. */
    fun onSessionReady(session: Long) {
        if (!isCurrentSession(session) || !connected) return
        for (channel in channels.values) channel.readySessionId = session
    }

    /** Switches on a passthrough channel's notifications on a link that is already up. */
    fun enqueuePassthroughNotify(channel: PassthroughChannel) {
        if (!connected) {
            log("passthrough_wait_connection channelId=${channel.id}")
            return
        }
        initQueue.addLast(
            GattInitTask(
                ++taskCounter, InitOperation.ENABLE_NOTIFY, NotifyTarget.EXTERNAL,
                channel.serviceUuid, channel.notifyUuid, channel.id
            )
        )
        channel.readySessionId = sessionId
        processInitQueue()
    }

    // ---------------------------------------------------------------- IO

    /** Queues a command frame for the ring's write characteristic. */
    @JvmStatic
    fun write(data: ByteArray): Boolean = enqueueIo(IoType.RW_WRITE, data)

    /** Queues a frame for the PXI firmware characteristic. */
    @JvmStatic
    fun writePxi(data: ByteArray): Boolean = enqueueIo(IoType.PXI_WRITE, data)

    /** Queues a packet for the Telink OTA characteristic. */
    fun writeTelink(data: ByteArray): Boolean = enqueueIo(IoType.TELINK_WRITE, data)

    private fun enqueueIo(type: IoType, data: ByteArray): Boolean {
        if (!connected || data.isEmpty()) {
            log("io_rejected type=$type connected=$connected size=${data.size}")
            return false
        }
        synchronized(lock) {
            ioQueue.addLast(GattIoRequest(++ioCounter, sessionId, type, data))
        }
        processIoQueue()
        return true
    }

    /** Starts the next queued IO once the link is up, no init step runs and no IO is in flight. */
    @JvmStatic
    fun processIoQueue() {
        if (!connected || currentInitTask != null || activeGatt == null) return
        val next: GattIoRequest?
        synchronized(lock) {
            if (currentIo != null) return
            next = ioQueue.pollFirst()
            if (next != null) currentIo = next
        }
        if (next != null) runGattIo(next)
        maybeFinishStop()
    }

    /** Writes or reads [request] on its characteristic and arms its timeout. */
    fun runGattIo(request: GattIoRequest) {
        val gatt = activeGatt
        if (gatt == null || request.sessionId != sessionId) {
            handleIoFailure(request, BluetoothGatt.GATT_FAILURE, true)
            return
        }
        val characteristic = when (request.type) {
            IoType.RW_WRITE -> rwWriteCharacteristic
            IoType.TELINK_WRITE -> telinkCharacteristic
            IoType.PXI_WRITE, IoType.PXI_READ -> pxiCharacteristic
            IoType.EXTERNAL_WRITE -> request.serviceUuid?.let { gatt.getService(it) }
                ?.getCharacteristic(request.characteristicUuid)
        }
        val attempt = ++ioAttemptCounter
        request.attemptId = attempt
        val timeout = IoTimeoutTask(sessionId, request, attempt)
        ioTimeoutTask = timeout
        mainHandler.postDelayed(timeout, IO_TIMEOUT_MS)
        val started = characteristic != null && try {
            if (request.type == IoType.PXI_READ) {
                gatt.readCharacteristic(characteristic)
            } else {
                characteristic.value = request.data
                characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                gatt.writeCharacteristic(characteristic)
            }
        } catch (e: Exception) {
            log("gatt_io_exception type=${e.javaClass.simpleName} message=${e.message}")
            false
        }
        if (!started) {
            completeGattIo(request, false, BluetoothGatt.GATT_FAILURE, null)
        }
    }

    /** Ends [request] with its result and starts the next one. */
    @JvmStatic
    fun completeGattIo(request: GattIoRequest, success: Boolean, status: Int, data: ByteArray?) {
        synchronized(lock) {
            if (currentIo !== request) return
            currentIo = null
        }
        ioTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        ioTimeoutTask = null
        if (success) {
            request.writeCallback?.onGattWrite(status, true)
            if (request.type == IoType.RW_WRITE) commandSender?.onWriteComplete(true)
            // A Telink firmware packet that went out moves the upgrade on to its next one.
            if (request.type == IoType.TELINK_WRITE) com.example.blesdk.blering.ota.TelinkOtaSender.advancePhase()
        } else {
            handleIoFailure(request, status, false)
        }
        processInitQueue()
        processIoQueue()
    }

    /** Tells the sender of [request] that it failed. */
    @JvmStatic
    fun handleIoFailure(request: GattIoRequest, status: Int, timedOut: Boolean) {
        log("gatt_io_failed task=${request.taskId} type=${request.type} status=$status timeout=$timedOut")
        request.writeCallback?.onGattWrite(status, false)
        if (request.type == IoType.RW_WRITE) commandSender?.onWriteComplete(false)
        if (request.type == IoType.TELINK_WRITE) com.example.blesdk.blering.ota.TelinkOtaSender.reportError(5, "Telink OTA write failed: $status")
    }

    /** Ends a stop request once nothing is queued or in flight any more. */
    @JvmStatic
    fun maybeFinishStop() {
        if (!stopRequested) return
        synchronized(lock) {
            if (currentIo != null || ioQueue.isNotEmpty()) return
        }
        pendingTimeout?.let { mainHandler.removeCallbacks(it) }
        pendingTimeout = null
        stopRequested = false
        stopped = true
        val callback = pendingCallback
        pendingCallback = null
        callback?.invoke(true)
    }

    // ---------------------------------------------------------------- teardown

    @JvmStatic
    fun clearCharacteristics() {
        rwWriteCharacteristic = null
        telinkCharacteristic = null
        pxiCharacteristic = null
    }

    @JvmStatic
    fun clearInitQueue() {
        initQueue.clear()
        currentInitTask = null
        gattTaskTimeout?.let { mainHandler.removeCallbacks(it) }
        gattTaskTimeout = null
    }

    /** Drops every queued and running IO; their senders are told they failed. */
    @JvmStatic
    fun clearIoQueue() {
        val dropped = ArrayList<GattIoRequest>()
        synchronized(lock) {
            currentIo?.let { dropped.add(it) }
            currentIo = null
            dropped.addAll(ioQueue)
            ioQueue.clear()
        }
        ioTimeoutTask?.let { mainHandler.removeCallbacks(it) }
        ioTimeoutTask = null
        for (request in dropped) request.writeCallback?.onGattWrite(BluetoothGatt.GATT_FAILURE, false)
    }

    /** Takes back every posted task of the current attempt. */
    @JvmStatic
    fun cancelPendingCallbacks() {
        listOf<Runnable?>(
            connectTimeout, connectGattTask, sessionTimeout, cacheRefreshTask, delayedGattTask,
            gattTaskTimeout, retryTask, telinkReadyTask, ioTimeoutTask, ioRetryTask
        ).forEach { task -> task?.let { mainHandler.removeCallbacks(it) } }
        connectTimeout = null
        connectGattTask = null
        sessionTimeout = null
        cacheRefreshTask = null
        delayedGattTask = null
        gattTaskTimeout = null
        retryTask = null
        telinkReadyTask = null
        ioTimeoutTask = null
        ioRetryTask = null
    }

    private fun closeGatt(gatt: BluetoothGatt?) {
        if (gatt == null) return
        try {
            gatt.disconnect()
        } catch (e: Exception) {
            log("gatt_disconnect_exception type=${e.javaClass.simpleName}")
        }
        try {
            gatt.close()
        } catch (e: Exception) {
            log("gatt_close_exception type=${e.javaClass.simpleName}")
        }
        lastCloseTime = SystemClock.elapsedRealtime()
    }

    /** Resets every part of the link and closes the GATT; a new session id voids older tasks. */
    private fun teardown(reason: String) {
        cancelPendingCallbacks()
        clearInitQueue()
        clearIoQueue()
        clearCharacteristics()
        commandSender?.reset()
        val gatt = activeGatt
        activeGatt = null
        sessionId = ++sessionCounter
        connected = false
        mtuReady = false
        initStarted = false
        otaPlatform = OtaPlatform.NONE
        payloadSize = 20
        AppConfig.bindEnabled = false
        closeGatt(gatt)
        setState(ConnectionState.DISCONNECTED, reason)
    }

    /**
     * Ends the attempt or the live link and reports [error]: as a disconnect when the link was up,
     * else as a failed connect.
     */
    @JvmStatic
    fun failConnect(reason: String, error: RingBleError, request: GattIoRequest?) {
        log("connect_failed reason=$reason error=$error io=${request?.taskId}")
        val wasConnected = connected
        val device = sessionContext
        teardown(reason)
        manualDisconnectPending = false
        manualDisconnectGatt = null
        RingConnectManager.runOnMainThread {
            RingDisconnectTask(device, error, if (wasConnected || error == RingBleError.MANUAL_DISCONNECT) 0 else 1).invoke()
        }
    }

    /** Completes a manual disconnect, by its callback or its timeout. */
    @JvmStatic
    fun handleManualDisconnect(trigger: String) {
        log("manual_disconnect_complete trigger=$trigger elapsed=${SystemClock.elapsedRealtime() - manualDisconnectStartTime}ms")
        disconnectTimeout?.let { mainHandler.removeCallbacks(it) }
        disconnectTimeout = null
        failConnect("manual_disconnect_$trigger", RingBleError.MANUAL_DISCONNECT, null)
    }

    /** Closes a link whose init step could not be released and reports it as a timeout. */
    fun resetConnection() {
        failConnect("gatt_release_timeout", RingBleError.TIMEOUT, null)
    }
}
