/*
 * Stops an active ring connection, reporting through a Boolean callback with a 5 second timeout.
 * Kind 0 answers false when there is no connection or a stop has already happened or been
 * requested. Otherwise it marks the stop requested, stores the callback, and schedules a kind-1
 * copy as the timeout before draining the IO queue and checking whether the stop can finish. Kind
 * 1 clears that pending state and reports false.
 */
package app.ble;

import android.os.Handler;

import com.example.blesdk.blering.RingConnectGatt;

import kotlin.jvm.functions.Function1;

public final class ScanRetryTask implements Runnable {
    public final Function1 callback;
    public final int kind;

    public ScanRetryTask(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Function1 resultCallback = this.callback;
                if (!RingConnectGatt.connected || RingConnectGatt.stopped || RingConnectGatt.stopRequested) {
                    resultCallback.invoke(Boolean.FALSE);
                } else {
                    // Set before the timeout is posted, so any second stop request in the meantime
                    // is refused by the check above.
                    RingConnectGatt.stopRequested = true;
                    RingConnectGatt.pendingCallback = resultCallback;
                    ScanRetryTask scanRetryTask = new ScanRetryTask(resultCallback, 1);
                    Handler handler = RingConnectGatt.mainHandler;
                    RingConnectGatt.pendingTimeout = scanRetryTask;
                    handler.postDelayed(scanRetryTask, 5000L);
                    RingConnectGatt.instance.processIoQueue();
                    RingConnectGatt.maybeFinishStop();
                }
                return;
            default:
                Function1 timeoutCallback = this.callback;
                // Clears the shared fields so a later stop can begin again, then reports false to
                // the waiting callback.
                RingConnectGatt.pendingTimeout = null;
                RingConnectGatt.stopRequested = false;
                RingConnectGatt.pendingCallback = null;
                timeoutCallback.invoke(Boolean.FALSE);
                return;
        }
    }
}
