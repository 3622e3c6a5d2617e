/*
 * Runs one delayed reconnect attempt for a stored session and address. It calls connectGatt only
 * while the session is current, mtuReady is set, and no connection, init or manual disconnect is
 * in progress. Otherwise it logs a cancellation and stops.
 */
package app.ble;

import com.example.blesdk.blering.RingConnectGatt;

public final class ConnectRetryTask implements Runnable {
    public final long sessionId;
    public final int retry;
    public final String address;

    public ConnectRetryTask(int retry, long sessionId, String address) {
        this.sessionId = sessionId;
        this.retry = retry;
        this.address = address;
    }

    @Override
    public final void run() {
        long sessionId = this.sessionId;
        int retry = this.retry;
        String address = this.address;
        // Cleared before the checks, so the slot is free even when the retry is cancelled.
        RingConnectGatt.delayedGattTask = null;
        RingConnectGatt ringConnectGatt = RingConnectGatt.instance;
        if (!RingConnectGatt.isCurrentSession(sessionId) || !RingConnectGatt.mtuReady || RingConnectGatt.connected || RingConnectGatt.initStarted || RingConnectGatt.manualDisconnectPending) {
            // The log shows the retry number against a fixed total, for example "retry=1/2".
            RingConnectGatt.log("connect_retry_cancelled retry=" + retry + "/2");
            return;
        }
        RingConnectGatt.log("connect_retry_start retry=" + retry + "/2");
        ringConnectGatt.connectGatt(sessionId, address);
    }
}
