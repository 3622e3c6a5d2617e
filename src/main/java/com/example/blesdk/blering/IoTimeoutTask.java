/*
 * Handles the deadline of a single GATT IO attempt. Under the shared lock it confirms the
 * timed-out request is still currentIo on the same attempt; a stale timer does nothing. For the
 * current session, an external write fails on its own and the init and IO queues are pumped again.
 * Any other IO type ends the connection through failConnect with GATT_IO_TIMEOUT.
 */
package com.example.blesdk.blering;

import android.bluetooth.BluetoothGatt;

public final class IoTimeoutTask implements Runnable {
    public final long sessionId;
    public final GattIoRequest request;
    public final long attemptId;

    public IoTimeoutTask(long sessionId, GattIoRequest request, long attemptId) {
        this.sessionId = sessionId;
        this.request = request;
        this.attemptId = attemptId;
    }

    @Override
    public final void run() {
        boolean stillCurrent;
        // ioTimeoutTask is cleared before the checks, so it is cleared even when this timer turns
        // out to be stale.
        RingConnectGatt.ioTimeoutTask = null;
        Object lock = RingConnectGatt.lock;

        // 只处理仍在执行的同一次尝试
        synchronized (lock) {
            // The attempt id comparison stops an old timer from failing a retried request.
            // Example: the timer for attempt 1 fires after the same request moved to attempt 2,
            // and it is ignored.
            stillCurrent = RingConnectGatt.currentIo == request && request.getAttemptId() == attemptId;
        }
        if (stillCurrent) {
            RingConnectGatt gattService = RingConnectGatt.instance;
            if (RingConnectGatt.isCurrentSession(sessionId)) {
                RingConnectGatt.log("gatt_io_timeout task=" + request.getTaskId() + " type=" + request.getType() + " attempt=" + attemptId + " timeout=5000ms");
                if (request.getType() == RingConnectBleService.IoType.EXTERNAL_WRITE) {
                    synchronized (lock) {
                        // currentIo is checked again under the lock because it may have changed
                        // since the first locked check.
                        if (RingConnectGatt.currentIo == request) {
                            RingConnectGatt.currentIo = null;
                        }
                    }
                    // After the single write fails, both queues are processed so the next queued
                    // work can start.
                    RingConnectGatt.handleIoFailure(request, BluetoothGatt.GATT_FAILURE, true);
                    gattService.processInitQueue();
                    gattService.processIoQueue();
                    return;
                }
                RingConnectGatt.failConnect("gatt_io_timeout_" + request.getType(), RingBleError.GATT_IO_TIMEOUT, request);
            }
        }
    }
}
