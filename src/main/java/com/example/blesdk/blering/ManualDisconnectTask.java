/*
 * Carries out a user-requested disconnect. A repeat while one is pending is ignored. With no
 * active gatt, the failure is reported at once. Otherwise it records the session and gatt,
 * switches to DISCONNECTING, drops all pending work and link state, calls disconnect and arms a
 * 1500ms GattRecoveryTask timeout. Completion then comes through GattCallbackTask's disconnected
 * callback or that timeout, both of which call handleManualDisconnect.
 */
package com.example.blesdk.blering;

import android.bluetooth.BluetoothGatt;
import android.os.SystemClock;

import app.config.AppConfig;

public final class ManualDisconnectTask implements Runnable {

    @Override
    public final void run() {
        RingConnectGatt gBle = RingConnectGatt.instance;
        if (RingConnectGatt.connectionState == RingConnectBleService.ConnectionState.DISCONNECTING && RingConnectGatt.manualDisconnectPending) {
            RingConnectGatt.log("manual_disconnect_ignored reason=already_in_progress");
            return;
        }

        // The flag is true while failConnect runs in the no-gatt case and is reset right after.
        RingConnectGatt.manualDisconnectPending = true;
        BluetoothGatt gatt = RingConnectGatt.activeGatt;
        if (gatt == null) {
            RingConnectGatt.failConnect("manual_disconnect", RingBleError.MANUAL_DISCONNECT, null);
            RingConnectGatt.manualDisconnectPending = false;
            return;
        }

        // This session and gatt pair is what the callback and the timeout compare against before
        // finishing the disconnect.
        long session = RingConnectGatt.manualDisconnectSession = RingConnectGatt.sessionId;
        RingConnectGatt.manualDisconnectGatt = gatt;
        RingConnectGatt.setState(RingConnectBleService.ConnectionState.DISCONNECTING, "manual_disconnect_wait");
        RingConnectGatt.cancelPendingCallbacks();
        RingConnectGatt.clearInitQueue();
        RingConnectGatt.clearIoQueue();
        RingConnectGatt.clearCharacteristics();
        RingConnectGatt.otaPlatform = RingConnectBleService.OtaPlatform.NONE;
        RingConnectGatt.payloadSize = 20;
        AppConfig.bindEnabled = false;
        // Unlike the retry path, mtuReady is cleared here.
        RingConnectGatt.mtuReady = false;
        RingConnectGatt.connected = false;
        RingConnectGatt.manualDisconnectStartTime = SystemClock.elapsedRealtime();
        try {
            gatt.disconnect();
            RingConnectGatt.log("manual_disconnect_requested gattId=" + System.identityHashCode(gatt) + " timeout=1500ms");
        }
        catch (Exception error) {
            RingConnectGatt.log("manual_disconnect_exception type=" + error.getClass().getSimpleName() + " message=" + error.getMessage());
            // If disconnect throws, the disconnect finishes immediately and no timeout is armed.
            RingConnectGatt.handleManualDisconnect("disconnect_exception");
            return;
        }

        // 断开回调1500ms内未到则按超时处理
        GattRecoveryTask timeoutTask = RingConnectGatt.disconnectTimeout = new GattRecoveryTask(session, gatt, 2);
        RingConnectGatt.mainHandler.postDelayed(timeoutTask, 1500L);
    }
}
