/*
 * Two delayed RingConnectGatt checks, chosen by kind. Kind 0 fails the connection with a timeout
 * error if that GATT and session are still active. Other kinds retry connectGatt for the stored
 * address when the session is current, mtuReady is set, and no manual disconnect is pending. Each
 * kind clears its own pending slot first.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;

import com.example.blesdk.blering.RingBleError;
import com.example.blesdk.blering.RingConnectGatt;

public final class TimeoutTask implements Runnable {
    public final int kind;
    public final long sessionId;
    public final Object target;

    public TimeoutTask(int kind, Object target, long sessionId) {
        this.kind = kind;
        this.sessionId = sessionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RingConnectGatt.connectGattTask = null;
                // target is a BluetoothGatt for kind 0 and an address String for the other kinds.
                if (RingConnectGatt.isCurrentSession(this.sessionId) && RingConnectGatt.isActiveGatt((BluetoothGatt) this.target)) {
                    RingConnectGatt.failConnect("connect_timeout", RingBleError.CONNECT_TIMEOUT, null);
                    return;
                }
                return;
            default:
                long sessionId = this.sessionId;
                String address = (String) this.target;
                RingConnectGatt.connectTimeout = null;
                RingConnectGatt ringConnectGatt = RingConnectGatt.instance;
                if (RingConnectGatt.isCurrentSession(sessionId) && RingConnectGatt.mtuReady && !RingConnectGatt.manualDisconnectPending) {
                    ringConnectGatt.connectGatt(sessionId, address);
                    return;
                }
                return;
        }
    }
}
