/*
 * Handles two kinds of GATT callback, chosen by mode: MTU changes (mode 0) and connection-state
 * changes (any other value). Both paths stamp lastCallbackTime and log, then do nothing further
 * unless the callback's gatt is the active one. An MTU result counts only while the current init
 * task is REQUEST_MTU; it sets payloadSize and finishes that task. A state change either completes
 * a manual disconnect, or starts service discovery after 500ms on success. On a connect-phase
 * error it either schedules up to two delayed ConnectRetryTask attempts or ends the attempt
 * through failConnect.
 */
package com.example.blesdk.blering;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.SystemClock;

import app.ble.ConnectRetryTask;
import app.ble.TimeoutTask;
import app.ble.device.BleDevice;
import app.config.AppConfig;
import format.LogFormat;

import com.belsara.xkllmagent.asr.SqlExecutor;

import kotlin.text.j_2;

public final class GattCallbackTask implements Runnable {
    // 0: onMtuChanged（mtu, status）；其他: onConnectionStateChange（status, newState）
    public final int mode;
    public final BluetoothGatt gatt;
    public final int firstValue;
    public final int secondValue;


    public GattCallbackTask(BluetoothGatt gatt, int firstValue, int secondValue, int mode) {
        this.mode = mode;
        this.gatt = gatt;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int mtu = this.firstValue;
                int status = this.secondValue;
                RingConnectGatt mainService = RingConnectGatt.instance;
                // The timestamp is updated before the active-gatt check, so callbacks from stale
                // gatt objects still count as activity.
                RingConnectGatt.lastCallbackTime = SystemClock.elapsedRealtime();
                RingConnectGatt.logGattCallback(gatt, "onMtuChanged", LogFormat.joinValues(status, mtu, "status=", " mtu="));
                // A callback from any gatt other than the active one is dropped after the log
                // line.
                if (
                    RingConnectGatt.isActiveGatt(gatt)
                ) {
                    GattInitTask task = RingConnectGatt.currentInitTask;
                    RingConnectBleService.InitOperation operation = task != null ? task.getOperation() : null;
                    // An MTU result outside the REQUEST_MTU step is only logged. The init task is
                    // not finished, so the init sequence does not advance twice.
                    if (operation != RingConnectBleService.InitOperation.REQUEST_MTU) {
                        RingConnectGatt.log("stale_mtu_callback ignored currentTask=" + task);
                    }
                    else {
                        // 有效载荷为MTU减3，最少20
                        int mtuValue = mtu - 3;
                        mtuValue = mtuValue < 20 ? 20 : mtuValue;
                        RingConnectGatt.payloadSize = status == BluetoothGatt.GATT_SUCCESS ? mtuValue : 20;

                        RingConnectGatt.log(android.support.v4.media.session.f_2.r(status, "mtu_complete status=", " payload=")
                                .append(RingConnectGatt.payloadSize).toString());
                        // Only a matching REQUEST_MTU task reaches finishGattTask.
                        mainService.finishGattTask(task);
                    }
                }
                return;
            }
            default: {
                int status = this.firstValue;
                int newState = this.secondValue;
                RingConnectGatt mainService = RingConnectGatt.instance;
                RingConnectGatt.lastCallbackTime = SystemClock.elapsedRealtime();
                RingConnectGatt.logGattCallback(gatt, "onConnectionStateChange", LogFormat.joinValues(status, newState, "status=", " newState="));

                if (RingConnectGatt.isActiveGatt(gatt)) {
                    // This branch applies only while ManualDisconnectTask has both set
                    // DISCONNECTING and left manualDisconnectPending true.
                    if (
                            RingConnectGatt.connectionState ==
                                    RingConnectBleService.ConnectionState.DISCONNECTING &&
                                    RingConnectGatt.manualDisconnectPending
                    ) {
                        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            RingConnectGatt.log(android.support.v4.media.session.f_2.r(status, "manual_disconnect_confirmed status=",
                                    " gattId=").append(System.identityHashCode(gatt)).toString());
                            // The gatt must be the one ManualDisconnectTask recorded. On a
                            // mismatch the callback is only logged, and the 1500ms timeout armed
                            // by ManualDisconnectTask stays pending.
                            if (
                                RingConnectGatt.manualDisconnectGatt == gatt
                            ) {
                                RingConnectGatt.handleManualDisconnect("state_disconnected");
                            }
                            else {
                                RingConnectGatt.log("manual_disconnect_callback_ignored reason=pending_gatt_mismatch gattId=" + System.identityHashCode(gatt));
                            }
                        }
                        else if (newState == BluetoothProfile.STATE_CONNECTED) {
                            // 手动断开过程中又收到已连接回调，再次请求断开
                            RingConnectGatt.log(android.support.v4.media.session.f_2.r(status,
                                    "manual_disconnect_connected_callback_ignored status=", " gattId=")
                                    .append(System.identityHashCode(gatt)).toString());
                            // A connected report during a manual disconnect is answered with
                            // another disconnect request. If that throws, it is only logged, and
                            // the pending timeout remains the fallback.
                            try { gatt.disconnect(); }
                            catch (Exception error) {
                                RingConnectGatt.log("manual_disconnect_retry_exception type=" + error.getClass().getSimpleName() + " message=" + error.getMessage());
                            }
                        }
                        else {
                            // Any other newState is logged and otherwise ignored while waiting for
                            // the disconnect.
                            RingConnectGatt.log(SqlExecutor.formatInts(status,
                                    "manual_disconnect_callback_waiting status=", newState, " newState=", " gattId=")
                                    .append(System.identityHashCode(gatt)).toString());
                        }
                    }
                    else {
                        // On a successful status, only CONNECTED moves forward. DISCONNECTED ends
                        // the attempt, and any other state is ignored.
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            if (newState != BluetoothProfile.STATE_CONNECTED) {
                                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                                    RingConnectGatt.failConnect("system_disconnected", RingBleError.DISCONNECTED, null);
                                }
                                return;
                            }
                            // Only the first CONNECTED report while in CONNECTING proceeds. A
                            // repeat is logged and dropped, so discovery is not scheduled twice.
                            if (RingConnectGatt.connectionState != RingConnectBleService.ConnectionState.CONNECTING) {
                                RingConnectGatt.log("duplicate_connected_callback ignored state=" + RingConnectGatt.connectionState);
                                return;
                            }
                            // The pending connectGattTask is removed from the handler and cleared,
                            // so it cannot run after the link is up.
                            TimeoutTask connectTask = RingConnectGatt.connectGattTask;
                            if (connectTask != null) {
                                RingConnectGatt.mainHandler.removeCallbacks(connectTask);
                            }
                            RingConnectGatt.connectGattTask = null;
                            // Service discovery starts after a 500ms delay. The GattRecoveryTask
                            // in mode 0 carries the current session id and gatt, and is kept in
                            // sessionTimeout.
                            RingConnectGatt.setState(RingConnectBleService.ConnectionState.WAITING_SERVICE_DISCOVERY, "delay=500ms");
                            long currentSessionId = RingConnectGatt.sessionId;
                            GattRecoveryTask discoverTask = new GattRecoveryTask(currentSessionId, gatt, 0);
                            RingConnectGatt.sessionTimeout = discoverTask;
                            RingConnectGatt.mainHandler.postDelayed(discoverTask, 500L);
                            return;
                        }
                        // The address is read from the session's BleDevice because a retry
                        // reconnects to it.
                        BleDevice context = RingConnectGatt.sessionContext;
                        String address = context != null ? context.bleMac : null;

                        // 连接阶段出现GATT 133/62/8/257错误时最多重试2次
                        boolean canRetry = RingConnectGatt.connectionState == RingConnectBleService.ConnectionState.CONNECTING &&
                                RingConnectGatt.mtuReady &&
                                !RingConnectGatt.connected &&
                                !RingConnectGatt.initStarted &&
                                !RingConnectGatt.manualDisconnectPending &&
                                RingConnectGatt.delayedGattTask == null &&
                                RingConnectGatt.mtuRetryCount < 2 &&
                                address != null &&
                                !j_2.w(address) &&
                                BluetoothAdapter.checkBluetoothAddress(address) &&
                                (status == 133 || status == 62 || status == 8 || status == 257);

                        if (canRetry) {
                            // activeGatt is cleared and a fresh sessionId is taken before the old
                            // gatt is closed, so the retry runs under a new session. The old
                            // session id is kept only for the log.
                            long closedSession = RingConnectGatt.sessionId;
                            RingConnectGatt.activeGatt = null;
                            RingConnectGatt.sessionId = RingConnectGatt.sessionCounter += 1L;
                            long retrySessionId = RingConnectGatt.sessionId;
                            int retryCount = RingConnectGatt.mtuRetryCount + 1;
                            RingConnectGatt.mtuRetryCount = retryCount;
                            // The delay grows with each retry: 600ms for the first, 1200ms for the
                            // second.
                            long delayMs = retryCount * 600L;
                            RingConnectGatt.cancelPendingCallbacks();
                            RingConnectGatt.clearInitQueue();
                            RingConnectGatt.clearIoQueue();
                            RingConnectGatt.clearCharacteristics();
                            RingConnectGatt.otaPlatform = RingConnectBleService.OtaPlatform.NONE;
                            RingConnectGatt.payloadSize = 20;
                            AppConfig.bindEnabled = false;
                            // This mirrors ConnectTask's reset but keeps mtuReady true, so the
                            // attempt still counts as in progress and ConnectTask's guard keeps
                            // refusing a parallel connect.
                            RingConnectGatt.mtuReady = true;
                            RingConnectGatt.connected = false;
                            RingConnectGatt.setState(RingConnectBleService.ConnectionState.WAITING_GATT_RELEASE, "connect_retry_" + retryCount);
                            try {
                                // disconnect and close each have their own try, so a failing
                                // disconnect does not skip the close.
                                gatt.disconnect();
                            } catch (Exception disconnectError) {
                                RingConnectGatt.log("retry_gatt_disconnect_exception type=" + disconnectError.getClass().getSimpleName() + " message=" + disconnectError.getMessage());
                            }
                            try {
                                gatt.close();
                            } catch (Exception closeError) {
                                RingConnectGatt.log("retry_gatt_close_exception type=" + closeError.getClass().getSimpleName() + " message=" + closeError.getMessage());
                            }
                            // lastCloseTime feeds ConnectTask's 200ms release wait.
                            RingConnectGatt.lastCloseTime = SystemClock.elapsedRealtime();
                            RingConnectGatt.log(SqlExecutor.formatInts(status, "connect_retry_scheduled status=", newState,
                                    " newState=", " closedSession=").append(closedSession).append(" gattId=")
                                    .append(System.identityHashCode(gatt)).append(" retry=").append(retryCount)
                                    .append("/2 delay=").append(delayMs).append("ms").toString());
                            // The retry task is kept in delayedGattTask. While that field is set,
                            // canRetry stays false, so a second error cannot stack another retry.
                            ConnectRetryTask retryTask = RingConnectGatt.delayedGattTask = new ConnectRetryTask(retryCount, retrySessionId, address);
                            RingConnectGatt.mainHandler.postDelayed(retryTask, delayMs);
                        }
                        else {
                            RingConnectGatt.log(SqlExecutor.formatInts(status, "connect_retry_skipped status=", newState,
                                    " newState=", " retry=").append(RingConnectGatt.mtuRetryCount).append("/2").toString());
                            RingBleError outcome;

                            // Statuses 8, 62 and 133 map to their own errors. 257 and every other
                            // status map to GATT_ERROR.
                            switch (status) {
                                case 8:
                                    outcome = RingBleError.GATT_8;
                                    break;
                                case 62:
                                    outcome = RingBleError.GATT_62;
                                    break;
                                case 133:
                                    outcome = RingBleError.GATT_133;
                                    break;
                                default:
                                    outcome = RingBleError.GATT_ERROR;
                            }
                            RingConnectGatt.failConnect("gatt_error_" + status, outcome, null);
                        }
                    }
                }
                return;
            }
        }
    }
}
