/*
 * Handles what happens after the ring link ends. Type 0 is an SDK disconnect callback: stale or
 * out-of-state callbacks are dropped, and the connection state shared in RingConnectManager is
 * torn down and reported as status 0. One follow-up is then chosen, in this order: resume a queued
 * connect, finish an unbind, or apply the retry policy with a back-off delay. Any other type only
 * forwards the device and error to RingConnectManager.notifyConnectFailed.
 */
package app.sync

import android.os.SystemClock
import app.ble.device.BleDevice
import com.example.blesdk.blering.RingBleError
import com.example.test.utils.UserSettingsStore

class RingDisconnectTask(
    private val device: BleDevice?,
    private val error: RingBleError,
    private val type: Int,
) : Function0<Unit> {
    override fun invoke() {
        if (type == 0) {
            val disconnectError = error
            val device = device
            RingConnectManager.logEvent("sdk_disconnected", "callbackMac=${device?.bleMac} error=$disconnectError")
            // A callback is dropped when it is not for the current device, or when none of
            // connecting, ready and disconnecting is set. The teardown below clears all three
            // flags, so a repeated disconnect report for the same link is ignored.
            if (!RingConnectManager.isCurrentDevice(device) ||
                (!RingConnectManager.connecting && !RingConnectManager.ready && !RingConnectManager.disconnecting)
            ) {
                RingConnectManager.logEvent("callback_ignored", "callback=sdk_disconnected reason=stale_or_state_guard")
                return
            }
            // Both watchdogs are cancelled before the flags change, so neither can fire against
            // the torn-down state.
            RingConnectManager.connectWatchdog.cancel()
            RingConnectManager.disconnectWatchdog.cancel()
            RingConnectManager.connectToken += 1
            RingConnectManager.clearListeners()
            DeviceSyncSession.reset()
            RingConnectManager.ready = false
            RingConnectManager.connecting = false
            RingConnectManager.disconnecting = false
            RingConnectManager.currentDevice?.status = 0
            RingConnectManager.lastError = disconnectError
            RingConnectManager.cancelRetry()
            RingConnectManager.postDeviceStatus(0)
            RingConnectManager.logEvent("disconnect_complete", "error=$disconnectError")
            // The pending target is read and cleared before dispatch, so it is resumed at most
            // once. The connect is posted to the main thread instead of running inside this
            // callback.
            val pending = RingConnectManager.pendingDevice
            RingConnectManager.pendingDevice = null
            when {
                pending != null -> {
                    RingConnectManager.logEvent("pending_connect_resumed", "targetMac=${pending.first?.bleMac}")
                    RingConnectManager.runOnMainThread {
                        RingConnectManager.connect(pending.first, pending.second)
                    }
                }

                // An unbind ends by forgetting the current device. No retry or service-state
                // update happens on this path.
                RingConnectManager.unbinding -> {
                    RingConnectManager.currentDevice = null
                    RingConnectManager.unbinding = false
                    RingConnectManager.logEvent("unbind_disconnect_complete", "")
                }

                else -> {
                    // Retrying stops after a password failure or an invalid address. It also stops
                    // after a manual disconnect, but only when autoConnect, environmentPaused and
                    // resumeAfterDisconnect are all false.
                    val authenticationCanceled =
                        disconnectError == RingBleError.PASSWORD_AUTH_FAILED ||
                            (
                                disconnectError == RingBleError.MANUAL_DISCONNECT &&
                                    !RingConnectManager.autoConnect &&
                                    !RingConnectManager.environmentPaused &&
                                    !RingConnectManager.resumeAfterDisconnect
                                ) ||
                            disconnectError == RingBleError.INVALID_ADDRESS
                    if (authenticationCanceled) {
                        RingConnectManager.autoConnect = false
                        RingConnectManager.logEvent("retry_stopped", "reason=$disconnectError")
                    }
                    RingConnectManager.updateServiceState()
                    // A password failure posts status 4 after the status 0 posted above, so the
                    // last status reported is 4.
                    if (disconnectError == RingBleError.PASSWORD_AUTH_FAILED) {
                        RingConnectManager.postDeviceStatus(4)
                    }
                    // A pending resume takes priority over auto-retry. The flag is cleared before
                    // resume is called, so it triggers only once.
                    if (RingConnectManager.resumeAfterDisconnect) {
                        RingConnectManager.resumeAfterDisconnect = false
                        RingConnectManager.resume("disconnect_completed_after_bluetooth_enabled", true)
                    } else if (RingConnectManager.autoConnect) {
                        RingConnectManager.cancelRetry()
                        // The retry is skipped while an unbind is running or while sdkCheckPending
                        // is set. In that case no delay is scheduled and retryStep is left
                        // unchanged.
                        if (!RingConnectManager.autoConnect ||
                            RingConnectManager.unbinding ||
                            RingConnectManager.sdkCheckPending
                        ) {
                            RingConnectManager.logEvent("retry_skipped", "reason=auto_disabled_unbinding_or_transport_blocked")
                            return
                        }
                        // With Bluetooth unavailable, no timer is set. environmentPaused records
                        // that retrying is waiting on the environment.
                        if (!RingConnectManager.isBluetoothAvailable()) {
                            RingConnectManager.environmentPaused = true
                            RingConnectManager.logEvent("retry_paused", "reason=bluetooth_unavailable")
                            return
                        }
                        // Back-off delays; the step stops growing once it passes the last delay
                        val delays = longArrayOf(3_000L, 10_000L, 20_000L, 30_000L, 60_000L)
                        // Worked example: retryStep 0 gives a 3000 ms delay and retryStep becomes
                        // 1. Step 4 gives 60000 ms and retryStep becomes 5. Step 5 gives
                        // delays[min(5, 4)], which is still 60000 ms, and retryStep stays capped
                        // at 5.
                        val delay = delays[minOf(RingConnectManager.retryStep, delays.lastIndex)]
                        RingConnectManager.retryStep =
                            minOf(RingConnectManager.retryStep + 1, 5)
                        // retryScheduled and retryDeadline record the pending retry. The deadline
                        // uses elapsedRealtime, which keeps counting during deep sleep.
                        RingConnectManager.retryScheduled = true
                        RingConnectManager.retryDeadline =
                            SystemClock.elapsedRealtime() + delay
                        RingConnectManager.logEvent("retry_scheduled", "delayMs=$delay")
                        RingConnectManager.mainHandler.postDelayed(
                            RingConnectManager.retryCallback,
                            delay,
                        )
                    } else {
                        // When no retry or resume applies, the current device is kept only while
                        // the settings store still has a bound device. The store singleton is
                        // created on demand first.
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        val store = UserSettingsStore.instance
                        if (store?.getBoundDevice() == null) {
                            RingConnectManager.currentDevice = null
                        }
                    }
                }
            }
        } else {
            // Any type other than 0 reports a failed connect attempt and skips the whole teardown
            // above.
            RingConnectManager.notifyConnectFailed(device, error)
        }
    }
}
