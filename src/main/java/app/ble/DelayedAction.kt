/*
 * Runs one deferred or timeout action, chosen by the kind fixed at construction, against shared
 * state of singleton managers: command retry in RingBleDataManager, GATT queue and connection
 * priority in RingConnectGatt, OTA and sync session timeouts, reconnect retries and synthetic
 * camera key presses. The instance keeps no other state, so what a run does depends wholly on
 * those managers' state at that moment.
 */
package app.ble

import app.ble2.BleResultHelper

import android.app.Instrumentation
import android.bluetooth.BluetoothGatt
import android.view.KeyEvent
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.RingConnectGatt
import com.example.blesdk.blering.ota.TelinkOtaSender
import com.example.blesdk.service.TelinkOtaUpdater
import j2.e0_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.sync.RingConnectManager
import app.sync2.OtaSessionManager
import app.sync2.SyncSessionManager
import ota.OtaFlow

class DelayedAction(val kind: Int) : Runnable {

    constructor(source: e0_2) : this(16)

    override fun run() {
        when (kind) {
            0 -> {
                // RingBleDataManager.cmdTimeoutRunnable
                val cmd = RingBleDataManager.currentBatch?.currentCmd
                // When there is no batch or no current command, the timeout does nothing and no
                // retry count changes.
                if (cmd != null) {
                    l6_2.b(l6_2.d, "RingBleDataManager", "cmdTimeoutRunnable 发送超时 ${cmd.cmdKey}")
                    // The notify buffer is cleared before the retry decision, so both the resend
                    // path and the give-up path start from an empty buffer.
                    RingBleDataManager.notifyBuffer.reset()
                    val nextRetry = cmd.retries + 1
                    cmd.retries = nextRetry
                    // Gives up on the third timeout. From a retry count of 0, the first and
                    // second timeouts resend (counts 1 and 2) and the third reaches 3. The
                    // identity command is never resent.
                    if (nextRetry > 2 || cmd.cmdKey == BleKey.BLE_KEY_IDENTITY) {
                        // Giving up first discards buffers tied to the key's kind, then gives
                        // result 5 to every callback registered for the key code, and only then
                        // finishes the command or fails the password flow.
                        if (cmd.cmdKey.isHealthDataKey()) {
                            RingBleDataManager.resetHealthDataBuffer("timeout ${cmd.cmdKey}")
                        }
                        if (cmd.cmdKey.isRecordContinuousKey()) {
                            BleResultHelper.getInstance().recordFiles.clear()
                            BleResultHelper.getInstance().resetTransfer(0L)
                        }
                        val key = cmd.cmdKey.code
                        for (cb in BleResultHelper.getInstance().getCallbacks(key)) {
                            cb.notifyResult(key, 5)
                        }
                        // A command still awaiting password authentication fails that flow instead
                        // of being finished as an ordinary command.
                        if (RingBleDataManager.isAwaitingPasswordAuth(cmd)) {
                            RingBleDataManager.onPasswordAuthFailed("timeout")
                        } else {
                            RingBleDataManager.finishCurrentCmd()
                        }
                    } else {
                        RingBleDataManager.resendCommand(cmd)
                    }
                }
            }
            1 -> {
                RingConnectGatt.processIoQueue()
            }
            2 -> {
                RingConnectGatt.processIoQueue()
            }
            3 -> {
                // The pending timeout is cancelled and cleared before the pending callback gets
                // false, so neither can fire again; the stop flags are then cleared and, if
                // connected, each channel's passthrough notify is queued again.
                val timeoutRunnable = RingConnectGatt.pendingTimeout
                if (timeoutRunnable != null) {
                    RingConnectGatt.mainHandler.removeCallbacks(timeoutRunnable)
                }
                RingConnectGatt.pendingTimeout = null
                val cb = RingConnectGatt.pendingCallback
                if (cb != null) {
                    cb(false)
                }
                RingConnectGatt.pendingCallback = null
                RingConnectGatt.stopRequested = false
                RingConnectGatt.stopped = false
                if (RingConnectGatt.connected) {
                    for (channel in RingConnectGatt.channels.values) {
                        RingConnectGatt.enqueuePassthroughNotify(channel)
                    }
                }
            }
            4 -> {
                val gatt = RingConnectGatt.activeGatt
                // Restoring balanced priority is silent: when not connected nothing is logged, and
                // any exception from the request is swallowed.
                if (gatt != null && RingConnectGatt.connected) {
                    try {
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED)
                        RingConnectGatt.log("ota_connection_priority restore=balanced")
                        return
                    } catch (ignored: Exception) {
                        return
                    }
                }
            }
            5 -> {
                val gatt = RingConnectGatt.activeGatt
                if (gatt != null && RingConnectGatt.connected) {
                    // The request's boolean result is logged as accepted; an exception is logged
                    // by its simple class name and ends the run.
                    val requested = try {
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                    } catch (ex: Exception) {
                        RingConnectGatt.log("ota_connection_priority exception=${ex.javaClass.simpleName}")
                        return
                    }
                    RingConnectGatt.log("ota_connection_priority requested=high accepted=$requested")
                    return
                }
                RingConnectGatt.log("ota_connection_priority skipped not_connected")
            }
            6 -> {
                OtaFlow.fail(14, "OTA timeout 15000ms")
            }
            7 -> {
                l6_2.b(l6_2.d, "TelinkOtaService", "OTA超时")
                // The sender is reset before its callback is read and given status 3, so the
                // status is reported against the reset state.
                TelinkOtaSender.reset()
                val callback = TelinkOtaSender.callback
                callback?.onStatus(3)
            }
            8 -> {
                // sendKeyDownUpSync blocks until the event is handled and may not run on the main
                // thread; any kind without its own branch does the same.
                Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_CAMERA)
            }
            9 -> {
            }
            10 -> {
            }
            11 -> {
                RingConnectManager.logEvent("retry_fired", "")
                // Retry bookkeeping is cleared before the state guard, so even a skipped retry
                // leaves no retry marked as scheduled.
                RingConnectManager.retryScheduled = false
                RingConnectManager.retryDeadline = 0L
                // Resumes only when auto-connect is on and the manager is neither connecting,
                // ready nor disconnecting; otherwise the skip is logged.
                if (RingConnectManager.autoConnect && !RingConnectManager.connecting &&
                    !RingConnectManager.ready && !RingConnectManager.disconnecting
                ) {
                    RingConnectManager.resume("retry_timer", false)
                } else {
                    RingConnectManager.logEvent("retry_skipped", "reason=state_guard")
                }
            }
            12 -> {
                val session = SyncSessionManager.current
                if (session != null) {
                    // Reads the session current at run time and aborts it; with no session nothing
                    // happens.
                    SyncSessionManager.abort(session, 9221)
                }
            }
            13 -> {
                val session = OtaSessionManager.current
                if (session != null) {
                    OtaSessionManager.abort(session, 8456)
                }
            }
            14 -> {
                l6_2.b(l6_2.d, "TelinkOtaService", "OTA超时")
                // Same sequence as kind 7, applied to TelinkOtaUpdater.
                TelinkOtaUpdater.reset()
                val callback = TelinkOtaUpdater.callback
                callback?.onStatus(3)
            }
            15 -> {
            }
            16 -> {
                throw NullPointerException()
            }
            else -> {
                Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_CAMERA)
            }
        }
    }

    private fun doNothing() {
    }
}
