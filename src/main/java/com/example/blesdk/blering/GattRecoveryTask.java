/*
 * Runs one of three delayed GATT follow-ups, chosen by mode. Each one first clears its own handle
 * field in RingConnectGatt. Mode 0 (after the connected callback) and mode 1 (GATT cache recovery)
 * start a DISCOVER_SERVICES init task, but only if the stored session id and gatt still match the
 * current session and active gatt. Any other mode is the manual-disconnect timeout: it calls
 * handleManualDisconnect only when the disconnect it was armed for is still pending unchanged.
 */
package com.example.blesdk.blering;

import android.bluetooth.BluetoothGatt;

import com.belsara.xkllmagent.asr.SqlExecutor;

public final class GattRecoveryTask implements Runnable {
    // 0: 延时发现服务；1: GATT缓存恢复后重新发现服务；其他: 手动断开超时
    public final int mode;
    public final long session;
    public final BluetoothGatt gatt;

    public GattRecoveryTask(long session, BluetoothGatt gatt, int mode) {
        this.mode = mode;
        this.session = session;
        this.gatt = gatt;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The handle is cleared first, so sessionTimeout never points at a task that has
                // already run, even when the task turns out to be stale.
                RingConnectGatt.sessionTimeout = null;
                RingConnectGatt gattService = RingConnectGatt.instance;
                long sessionId = this.session;
                BluetoothGatt callbackGatt = this.gatt;
                // Both the session id and the gatt must match. A stale mode-0 task is dropped
                // without a log.
                if (RingConnectGatt.isCurrentSession(sessionId) && RingConnectGatt.isActiveGatt(callbackGatt)) {
                    gattService.startInitTask(RingConnectGatt.newInitTask(RingConnectBleService.InitOperation.DISCOVER_SERVICES));
                    return;
                }
                return;
            }
            case 1: {
                RingConnectGatt.cacheRefreshTask = null;
                RingConnectGatt gattService = RingConnectGatt.instance;
                long sessionId = this.session;
                BluetoothGatt callbackGatt = this.gatt;
                boolean currentSession = RingConnectGatt.isCurrentSession(sessionId);
                // Unlike mode 0, a stale cache-recovery task is logged as cancelled.
                if (currentSession && (RingConnectGatt.isActiveGatt(callbackGatt))) {
                    RingConnectGatt.log("gatt_cache_recovery_rediscover trigger=bluetooth_privileged gattId=" + System.identityHashCode(callbackGatt));
                    GattInitTask discoverTask = RingConnectGatt.newInitTask(RingConnectBleService.InitOperation.DISCOVER_SERVICES);
                    gattService.startInitTask(discoverTask);
                    return;
                }
                RingConnectGatt.log(SqlExecutor.formatLong(sessionId, "gatt_cache_recovery_cancelled trigger=bluetooth_privileged recoverySession=", " gattId=").append(System.identityHashCode(callbackGatt)).toString());
                return;
            }
            default: {
                long sessionId = this.session;
                BluetoothGatt callbackGatt = this.gatt;
                RingConnectGatt.disconnectTimeout = null;
                RingConnectGatt gattService = RingConnectGatt.instance;
                if (RingConnectGatt.connectionState == RingConnectBleService.ConnectionState.DISCONNECTING) {
                    // All five checks must hold: a manual disconnect is still pending, it belongs
                    // to this task's session and gatt, and neither sessionId nor activeGatt has
                    // moved on since. Otherwise the timeout is only logged.
                    if (RingConnectGatt.manualDisconnectPending && RingConnectGatt.manualDisconnectSession == sessionId && RingConnectGatt.manualDisconnectGatt == callbackGatt && RingConnectGatt.sessionId == RingConnectGatt.manualDisconnectSession && RingConnectGatt.activeGatt == RingConnectGatt.manualDisconnectGatt) {
                        RingConnectGatt.log(SqlExecutor.formatLong(sessionId, "manual_disconnect_timeout closedSession=", " gattId=").append(System.identityHashCode(callbackGatt)).toString());
                        RingConnectGatt.handleManualDisconnect("timeout");
                        return;
                    }
                }
                RingConnectGatt.log(SqlExecutor.formatLong(sessionId, "manual_disconnect_timeout_ignored closedSession=", " gattId=").append(System.identityHashCode(callbackGatt)).toString());
                return;
            }
        }
    }
}
