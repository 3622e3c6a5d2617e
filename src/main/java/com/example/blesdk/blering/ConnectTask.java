/*
 * Starts a new connection attempt to the ring whose MAC is in the given BleDevice, working only
 * through shared static fields of RingConnectGatt. It first rejects the call if a disconnect is
 * under way or a session is already active. Otherwise it resets the session state, takes fresh
 * request and session ids, clears leftover queues, logs a masked MAC with phone details, and tells
 * the optional connection listener on the main thread. It then checks the adapter and the address,
 * and posts a TimeoutTask on the main handler so the connect runs no sooner than 200ms after the
 * last GATT close.
 */
package com.example.blesdk.blering;

import app.ble.TimeoutTask;
import app.config.AppConfig;
import app.ble.device.BleDevice;
import app.sport.HourMinuteAxisFormatter;
import app.sync.ConnectStateTask;
import app.sync.GuardedAction;
import app.sync.RingConnectManager;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.SystemClock;

import java.util.List;

import kotlin.text.j_2;

public final class ConnectTask implements Runnable {

    public final BleDevice device;

    public ConnectTask(BleDevice device) {
        this.device = device;
    }

    @Override
    public final void run() {
        RingConnectBleService.ConnectionState currentState = RingConnectGatt.connectionState;
        RingConnectGatt gattService = RingConnectGatt.instance;

        // These checks run before any shared field is written, so a rejected call leaves the
        // current session exactly as it was.
        if (currentState == RingConnectBleService.ConnectionState.DISCONNECTING) {
            // 正在断开
            RingConnectGatt.log("connect_rejected reason=disconnect_in_progress bind=false");
            return;
        }

        // mtuReady is set true below at the start of every attempt. Together with connected, it
        // blocks a second attempt while one is pending or established.
        if (RingConnectGatt.mtuReady || RingConnectGatt.connected) {
            RingConnectGatt.log("connect_rejected reason=already_active bind=false");
            return;
        }
        // Even when both flags are false, a non-null activeGatt means a GATT object is still held,
        // so the attempt is refused.
        if (RingConnectGatt.activeGatt != null) {
            // 重入锁
            RingConnectGatt.log("connect_rejected reason=already_active bind=false");
            return;
        }
        String targetMac = device.bleMac;
        // The whole per-session state is reset here, before the new session id is taken, so
        // nothing from the previous session carries over.
        RingConnectGatt.sessionContext = device;
        RingConnectGatt.manualDisconnectPending = false;
        RingConnectGatt.callbackClosed = false;
        RingConnectGatt.initStarted = false;
        RingConnectGatt.mtuReady = true;
        RingConnectGatt.connected = false;
        RingConnectGatt.otaPlatform = RingConnectBleService.OtaPlatform.NONE;
        // The payload starts at 20 bytes until an MTU callback raises it.
        RingConnectGatt.payloadSize = 20;
        RingConnectGatt.mtuRetryCount = 0;
        RingConnectGatt.cacheRecoveryAttempted = false;

        // Both counters are pre-incremented: if reservedSessionId was 4, requestId becomes 5. The
        // new sessionId is captured so it can be handed to the delayed connect task.
        RingConnectGatt.requestId = RingConnectGatt.reservedSessionId += 1L;
        RingConnectGatt.sessionId = RingConnectGatt.sessionCounter += 1L;
        long targetSessionId = RingConnectGatt.sessionId;

        // The characteristic, init and IO queues of any earlier session are dropped before the new
        // one starts.
        RingConnectGatt.clearCharacteristics();
        RingConnectGatt.clearInitQueue();
        RingConnectGatt.clearIoQueue();
        AppConfig.bindEnabled = false;

        StringBuilder connectStartLog = new StringBuilder("connect_start bind=false mac=");
        String simplifiedMac;
        // Only the last two MAC groups are logged: "AA:BB:CC:DD:EE:FF" becomes
        // "XX:XX:XX:XX:EE:FF". A value that does not split into six parts logs as "invalid", and
        // null or a value rejected by j_2.w logs as "null".
        if (targetMac != null && !j_2.w(targetMac)) {
            // 拿MAC后两段脱敏
            List<String> macParts = j_2.E(targetMac, new String[]{":"});
            if (macParts.size() == 6) {
                simplifiedMac = "XX:XX:XX:XX:" + macParts.get(4) + ":" + macParts.get(5);
            } else {
                simplifiedMac = "invalid";
            }
        } else {
            simplifiedMac = "null";
        }
        // 记录手机型号和系统版本
        connectStartLog.append(simplifiedMac)
                .append(" phone=").append(Build.MANUFACTURER).append('/').append(Build.MODEL)
                .append(" android=").append(Build.VERSION.RELEASE).append(" sdkInt=").append(Build.VERSION.SDK_INT);
        RingConnectGatt.log(connectStartLog.toString());

        HourMinuteAxisFormatter connectSnapshot = RingConnectGatt.connectionListener;
        // The listener is optional. The "connecting" notice is posted to the main thread rather
        // than run inline.
        if (connectSnapshot != null) {
            GuardedAction connectingAction = new GuardedAction("connecting", connectSnapshot.startSeconds,
                    new ConnectStateTask(RingConnectGatt.sessionContext, 3));
            RingConnectManager.INSTANCE.runOnMainThread(connectingAction::invoke);
        }

        BluetoothAdapter adapter = RingConnectGatt.bluetoothAdapter;
        // failConnect reports the failure, and no GATT work is scheduled.
        if (adapter == null || RingConnectGatt.appContext == null) {
            RingConnectGatt.failConnect("connect_context_or_adapter_unavailable", RingBleError.CONNECT_UNAVAILABLE, null);
            return;
        }

        boolean adapterEnabled;
        try {
            // isEnabled can throw SecurityException when the Bluetooth permission is missing. That
            // case is treated as a disabled adapter, so it fails with BLUETOOTH_DISABLED.
            adapterEnabled = adapter.isEnabled();
        } catch (SecurityException e) {
            adapterEnabled = false;
            RingConnectGatt.log("bluetooth_state_permission_error message=" + e.getMessage());
        }
        if (!adapterEnabled) {
            RingConnectGatt.failConnect("bluetooth_disabled", RingBleError.BLUETOOTH_DISABLED, null);
            return;
        }
        // MAC为空直接invalid_address
        if (targetMac != null && !j_2.w(targetMac) && BluetoothAdapter.checkBluetoothAddress(targetMac)) {
            long waitMs;
            // 距上次关闭GATT至少等待200ms，从未关闭过则不等待
            if (RingConnectGatt.lastCloseTime == Long.MIN_VALUE) {
                waitMs = 0L;
            } else {
                waitMs = 200L - (SystemClock.elapsedRealtime() - RingConnectGatt.lastCloseTime);
            }
            if (waitMs < 0L) {
                waitMs = 0L;
            }
            // The state only changes to WAITING_GATT_RELEASE when there is a real wait.
            if (waitMs > 0L) {
                RingConnectGatt.setState(RingConnectBleService.ConnectionState.WAITING_GATT_RELEASE, "wait=" + waitMs + "ms");
            }
            // 延时发起连接
            TimeoutTask connectTask = RingConnectGatt.connectTimeout = new TimeoutTask(1, targetMac, targetSessionId);
            RingConnectGatt.mainHandler.postDelayed(connectTask, waitMs);
            return;
        } else {
            // 地址格式不合法
            RingConnectGatt.failConnect("connect_invalid_address", RingBleError.INVALID_ADDRESS, null);
            return;
        }
    }
}
