/*
 * Keeps the ring's BLE connection state as process-wide flags and runs connect, disconnect and
 * reconnect against them. connect(source) refuses while any attempt, teardown or unbind is active.
 * Otherwise it checks Bluetooth, clears the error state, bumps connectToken, arms a 2-minute
 * watchdog and posts a ConnectTask with a copy of the device. disconnect sets disconnecting, arms
 * a 25-second watchdog and posts a ManualDisconnectTask. resume decides whether to reconnect now,
 * wait for a pending retry, defer until disconnect ends, or pause until Bluetooth returns.
 * updateServiceState runs the ring service from the same flags, and logEvent writes all of them on
 * every event.
 */
package app.sync

import app.ring.ui.ServiceObjectProvider
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.ble.device.BleDevice
import app.sport.HourMinuteAxisFormatter
import c1.h_2
import com.example.blesdk.blering.ConnectTask
import com.example.blesdk.blering.ManualDisconnectTask
import com.example.blesdk.blering.RingBleError
import com.example.blesdk.blering.RingConnectGatt
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import pl.d_2
import scheduler.TaskQueue
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * BLE 连接状态机封装。
 */
object RingConnectManager {
    /**
     * Runs the retry callback, the listener release calls, and runOnMainThread work from other
     * threads.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * cancelAll on this queue in disconnect drops any pending connect watchdog.
     */
    @JvmField val connectWatchdog = TaskQueue(16, ContextFolder(0), TaskDispatcher(1))
    @JvmField val disconnectWatchdog = TaskQueue(16, ContextFolder(1), TaskDispatcher(2))
    /**
     * Clears retryScheduled before resuming, so the unforced resume does not stop at
     * keep_retry_wait and goes on to connect.
     */
    val retryCallback = Runnable {
        retryScheduled = false
        logEvent("retry_triggered", "")
        resume("retry", false)
    }

    /**
     * While true, connect skips and resume defers; disconnect sets it.
     */
    @JvmField var disconnecting = false
    /**
     * Only connecting and ready are volatile; the other flags are plain fields.
     */
    @Volatile
    @JvmField var connecting = false
    @Volatile
    @JvmField var ready = false
    /** The ring is connected and ready for commands (the same flag as ready). */
    @JvmStatic val isConnected: Boolean get() = ready
    @JvmField var binding = false
    @JvmField var attemptFailed = false
    /**
     * cancelRetry resets both retryScheduled and retryDeadline.
     */
    @JvmField var retryScheduled = false
    /**
     * resume resets this to 0 on a forced resume or after a Bluetooth pause.
     */
    @JvmField var retryStep = 0
    @JvmField var retryDeadline = 0L
    /**
     * Cleared when a connect starts. PASSWORD_AUTH_FAILED or INVALID_ADDRESS here makes resume
     * refuse to reconnect.
     */
    @JvmField var lastError: RingBleError? = null
    @JvmField var bluetoothSuspended = false
    /**
     * Set when Bluetooth is unavailable in connect or resume and cleared when a connect starts;
     * while set, resume resets the retry state.
     */
    @JvmField var environmentPaused = false
    /**
     * Set only by a forced resume that arrives during a disconnect.
     */
    @JvmField var resumeAfterDisconnect = false
    @JvmField var unbinding = false
    @JvmField var retryRunnable: Runnable? = null
    @JvmField var stateListener: RingMusicCallback? = null
    @JvmField var connectListener: RingCallCallback? = null
    @JvmField var controlListener: RingCameraCallback? = null
    @JvmField var healthAlertListener: RingHealthAlertCallback? = null
    @JvmField var devicePushListener: DeviceEventListener? = null
    @JvmField var currentDevice: BleDevice? = null
    /**
     * Incremented once per connect attempt; the connect callback and watchdogs keep the value
     * current when they were created.
     */
    @JvmField var connectToken = 0L
    /**
     * logEvent reports elapsedMs only once this is above 0.
     */
    @JvmField var attemptCount = 0L
    @JvmField var connectStartTime = 0L
    @JvmField var autoConnect = false
    /**
     * While true and RingConnectGatt is still connected, connect refuses to start; connect clears
     * it when it proceeds.
     */
    @JvmField var sdkCheckPending = false
    @JvmField var lastConnectTime = 0L
    /**
     * Only first's MAC is read here, by logEvent.
     */
    @JvmField var pendingDevice: Pair<BleDevice?, *>? = null

    @JvmStatic
    fun getInstance(): RingConnectManager = this

    /** Each ring callback has one slot; registering replaces the one before. */
    fun registerCallback(callback: RingMusicCallback) {
        stateListener = callback
    }

    fun registerCallback(callback: RingCallCallback) {
        connectListener = callback
    }

    fun registerCallback(callback: RingCameraCallback) {
        controlListener = callback
    }

    @JvmStatic
    fun armConnectWatchdog(delayMs: Long) {
        val token = connectToken
        logEvent("watchdog_armed", "phase=connect delayMs=${delayMs} token=${token}")
        connectWatchdog.schedule(delayMs, WatchdogTask(1, token))
    }

    /**
     * True only when the link is ready and not tearing down or unbinding, and the address matches,
     * ignoring case, both the current device and the stored bound device. The stored menu must
     * also mark it isVideoHid; a missing settings store gives false.
     */
    fun isVideoHidDevice(address: String): Boolean {
        if (!ready || disconnecting || unbinding) return false
        if (currentDevice?.bleMac?.equals(address, ignoreCase = true) != true) return false
        return UserSettingsStore.getInstance()?.run {
            (boundDevice?.macAddress?.equals(address, ignoreCase = true) == true) &&
                    (supportMenu?.isVideoHid == true)
        } ?: false
    }

    /**
     * Checks in order: the latched suspension, then BLUETOOTH_CONNECT on Android 12 and later,
     * then that an adapter exists and is on. Each false result logs its reason, and a
     * SecurityException also gives false.
     */
    fun isBluetoothAvailable(): Boolean {
        if (bluetoothSuspended) {
            logEvent("bluetooth_unavailable", "reason=system_close_latched")
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permission = h_2.a(u_2.a(), "android.permission.BLUETOOTH_CONNECT")
            if (permission != PackageManager.PERMISSION_GRANTED) {
                logEvent("bluetooth_unavailable", "reason=connect_permission_denied")
                return false
            }
        }
        try {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val enabled = adapter != null && adapter.isEnabled
            if (!enabled) {
                logEvent("bluetooth_unavailable", "reason=${if (adapter == null) "adapter_missing" else "adapter_disabled"}")
            }
            return enabled
        } catch (exception: SecurityException) {
            logEvent("bluetooth_unavailable", "reason=security_exception")
            return false
        }
    }

    @JvmStatic
    fun copyDevice(source: BleDevice): BleDevice {
        val device = BleDevice()
        device.bleName = source.bleName
        device.bleMac = source.bleMac
        device.bleRssi = source.bleRssi
        device.status = source.status
        device.bindStatus = source.bindStatus
        device.rawDataFlag = source.rawDataFlag
        device.extraStatus = source.extraStatus
        return device
    }

    @JvmStatic
    fun copyCurrentDevice(): BleDevice {
        return currentDevice?.let { copyDevice(it) } ?: run {
            val fallback = BleDevice()
            fallback
        }
    }

    @JvmStatic
    fun logEvent(event: String, detail: String) {
        // waitMs is the time left until retryDeadline, floored at 0. For example, a deadline of
        // 10000 with now at 9400 gives 600, and a deadline already passed gives 0.
        val now = SystemClock.elapsedRealtime()
        var waitMs = if (retryScheduled) retryDeadline - now else 0L
        if (waitMs < 0L) {
            waitMs = 0L
        }
        var elapsedMs = if (attemptCount > 0L) {
            now - connectStartTime
        } else {
            0L
        }
        val mac = currentDevice?.bleMac
        val pendingMac = pendingDevice?.first?.bleMac
        l6_2.c(
            "RingDeviceConnectService",
            "[RingReconnect] event=$event $detail attempt=$attemptCount elapsedMs=$elapsedMs mac=$mac " +
                "connecting=$connecting ready=$ready disconnecting=$disconnecting binding=$binding unbinding=$unbinding " +
                "auto=$autoConnect retryStep=$retryStep retryScheduled=$retryScheduled waitMs=$waitMs " +
                "bluetoothSuspended=$bluetoothSuspended environmentPaused=$environmentPaused resumeAfterDisconnect=$resumeAfterDisconnect " +
                "pendingMac=$pendingMac lastError=$lastError"
        )
    }

    @JvmStatic
    fun isCurrentDevice(device: BleDevice?): Boolean {
        val current = currentDevice
        // A null argument counts as a match whenever any current device exists.
        return current != null && (device == null || current.bleMac.equals(device.bleMac, ignoreCase = true))
    }

    @JvmStatic
    fun runOnMainThread(action: () -> Any?) {
        // On the main looper the action runs inline; otherwise it is posted, and its result is
        // discarded either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post { action() }
        }
    }

    @JvmStatic
    fun postDeviceStatus(status: Int) {
        logEvent("status_posted", "status=$status")
        val event = EventBusBeans.DeviceStatusEvent(status)
        d_2.b().e(event)
    }

    fun cancelRetry() {
        if (retryScheduled) {
            logEvent("retry_cancelled", "")
        }
        // removeCallbacks runs even when no retry was flagged, so a stale posted retry is still
        // removed.
        mainHandler.removeCallbacks(retryCallback)
        retryScheduled = false
        retryDeadline = 0L
    }

    /**
     * Each slot is emptied at once, while release runs later on the main thread; the push listener
     * is unregistered synchronously. It also removes retryRunnable and resets lastConnectTime.
     */
    fun clearListeners() {
        val runnable = retryRunnable
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
        }
        retryRunnable = null
        val music = stateListener
        val call = connectListener
        stateListener = null
        music?.let { value -> mainHandler.post { value.release() } }
        connectListener = null
        if (call != null) {
            mainHandler.post { call.release() }
        }
        if (music != null || call != null) {
            l6_2.c("RingDeviceConnectService", "[RingPhoneControl] listeners_removed")
        }
        val control = controlListener
        controlListener = null
        lastConnectTime = 0L
        if (control != null) {
            mainHandler.post { control.release() }
        }
        val push = devicePushListener
        if (push != null) {
            app.ble.cmd.CommandHelper.removeOnDevicePushListener(push)
        }
        devicePushListener = null
        val health = healthAlertListener
        healthAlertListener = null
        if (health != null) {
            mainHandler.post { health.release() }
            l6_2.c("RingDeviceConnectService", "[RingHealthAlert] listener_removed")
        }
    }

    fun requestBond(address: String) {
        // Pairs only devices that pass isVideoHidDevice and whose bond state is BOND_NONE on an
        // enabled adapter. getRemoteDevice rejects a malformed address with
        // IllegalArgumentException.
        if (!isVideoHidDevice(address)) return
        try {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val isUnbonded = adapter != null && adapter.isEnabled && adapter.getRemoteDevice(address).bondState == BluetoothDevice.BOND_NONE
            if (!isUnbonded) return
            val bondAdapter = BluetoothAdapter.getDefaultAdapter()
            val remoteDevice: BluetoothDevice = bondAdapter.getRemoteDevice(address)
            var bondResult = false
            if (bondAdapter.isEnabled) {
                try {
                    bondResult = remoteDevice.createBond()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
            l6_2.c("RingDeviceConnectService", "同步完成后发起系统配对: $bondResult")
        } catch (e: SecurityException) {
            l6_2.c("RingDeviceConnectService", "系统配对缺少蓝牙权限: ${e.message}")
        } catch (e: IllegalArgumentException) {
            l6_2.c("RingDeviceConnectService", "系统配对地址无效: ${e.message}")
        }
    }

    /** Connects to the given device as an explicit request, binding it when bind is true. */
    fun connect(device: BleDevice?, bind: Any?) {
        // A null device returns without doing anything; bind counts only when it equals Boolean
        // true.
        ConnectRequestAction(device ?: return, bind == true).invoke()
    }

    @JvmStatic
    fun connect(source: String) {
        val device = currentDevice ?: run {
            logEvent("connect_skipped", "source=$source reason=no_device_or_state_guard")
            return
        }
        // Any active attempt, teardown, ready link or unbind makes this a skip.
        if (!((connecting || disconnecting) || ready || unbinding)) {
            if (!isBluetoothAvailable()) {
                environmentPaused = true
                logEvent("connect_paused", "source=$source reason=bluetooth_unavailable")
                return
            }
            // 上次释放尚未被 SDK 确认时不发起新连接
            if (sdkCheckPending && RingConnectGatt.isConnected) {
                logEvent("connect_skipped", "reason=sdk_release_unconfirmed")
                return
            }
            sdkCheckPending = false
            environmentPaused = false
            attemptFailed = false
            lastError = null
            // connecting is set before updateServiceState, so the service check sees an attempt
            // under way.
            connecting = true
            updateServiceState()
            attemptCount += 1L
            connectStartTime = SystemClock.elapsedRealtime()
            logEvent("connect_start", "source=$source")
            // Old listeners and retryRunnable are cleared before the new push listener is
            // registered, so only one is registered at a time.
            clearListeners()
            val listener = DeviceEventListener()
            devicePushListener = listener
            app.ble.cmd.CommandHelper.addOnDevicePushListener(listener)
            // Status 2 is set on the live device and the same value is posted below.
            device.status = 2
            // The token is bumped before the callback and the watchdog are created, so both carry
            // this attempt's token.
            connectToken += 1L
            val token = connectToken
            RingConnectGatt.connectCallback = HourMinuteAxisFormatter(token)
            armConnectWatchdog(120000L)
            postDeviceStatus(2)
            // ConnectTask gets a copy, not the currentDevice instance.
            val copy = copyDevice(device)
            RingConnectGatt.mainHandler.post(ConnectTask(copy))
        } else {
            logEvent("connect_skipped", "source=$source reason=no_device_or_state_guard")
        }
    }

    /**
     * 在主线程上分发连接失败。
     */
    fun notifyConnectFailed(device: BleDevice?, error: RingBleError) {
        // The main-thread RingDisconnectTask is built with mode 0 for this failure.
        runOnMainThread(RingDisconnectTask(device, error, 0))
    }

    fun disconnect() {
        // Watchdog cancel, listener cleanup and session reset run before the state checks, so they
        // happen even when the disconnect is skipped.
        connectWatchdog.cancelAll()
        clearListeners()
        DeviceSyncSession.reset()
        if (disconnecting) {
            logEvent("disconnect_skipped", "reason=already_disconnecting")
            return
        }
        if (!connecting && !ready) {
            logEvent("disconnect_skipped", "reason=no_active_connection")
            // With no attempt and no ready link, only status 0 is posted.
            postDeviceStatus(0)
            return
        }
        // ready is cleared together with setting disconnecting, so isConnected is false during
        // teardown.
        disconnecting = true
        ready = false
        logEvent("disconnect_start", "")
        val token = connectToken
        logEvent("watchdog_armed", "phase=disconnect delayMs=25000 token=${token}")
        disconnectWatchdog.schedule(25000L, WatchdogTask(0, token))
        RingConnectGatt.mainHandler.post(ManualDisconnectTask())
    }

    /**
     * Checks in order: unbinding, a non-retryable lastError, a disconnect in progress, then an
     * active or ready link. Only after these can it connect, keep waiting for a retry, or pause.
     */
    fun resume(reason: String, forceImmediate: Boolean) {
        logEvent("resume_requested", "source=$reason immediate=$forceImmediate")
        if (unbinding) {
            logEvent("resume_skipped", "reason=unbinding")
            return
        }
        if (lastError == RingBleError.PASSWORD_AUTH_FAILED || lastError == RingBleError.INVALID_ADDRESS) {
            logEvent("resume_skipped", "reason=non_retryable_error")
            return
        }
        if (disconnecting) {
            if (forceImmediate) {
                resumeAfterDisconnect = true
            }
            logEvent("resume_deferred", "reason=wait_for_disconnect")
            return
        }
        if (connecting || ready) {
            updateServiceState()
            logEvent("resume_skipped", "reason=connection_active")
            return
        }
        if (!binding) {
            // Runs ServiceObjectProvider(7) on the main thread whenever the resume is not part of
            // binding.
            runOnMainThread(ServiceObjectProvider(7))
        }
        currentDevice ?: run { logEvent("resume_skipped", "reason=no_bound_device"); return }
        // autoConnect is true unless binding and is set before updateServiceState, so the service
        // can run before connect starts.
        autoConnect = !binding
        updateServiceState()
        if (isBluetoothAvailable()) {
            if (!forceImmediate && retryScheduled) {
                logEvent("resume_skipped", "reason=keep_retry_wait")
            } else {
                // A forced resume, or one after a Bluetooth pause, drops any pending retry and
                // restarts the backoff from step 0.
                if (forceImmediate || environmentPaused) {
                    retryStep = 0
                    cancelRetry()
                }
                connect(reason)
            }
        } else {
            // When Bluetooth is unavailable, any pending retry is cancelled and the manager
            // pauses.
            environmentPaused = true
            cancelRetry()
            logEvent("resume_paused", "reason=bluetooth_unavailable")
        }
    }

    @JvmStatic
    fun updateServiceState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permission = h_2.a(u_2.a(), "android.permission.BLUETOOTH_CONNECT")
            if (permission != PackageManager.PERMISSION_GRANTED) {
                u_2.a().stopRingService()
                return
            }
        }
        if (!unbinding && currentDevice != null && (ready || connecting || autoConnect)) {
            u_2.a().startRingService()
        } else {
            u_2.a().stopRingService()
        }
    }
}
