package app.tasks;

import android.os.Handler;

import com.example.blesdk.ble.scan.ScanResult;

import java.util.ArrayList;

import app.ble.ring.ScanSession;

/**
 * A job a scan session posts on its handler. Kind 2 hands over the results held back during the
 * report delay, as one batch, and posts itself again for the next delay until the scan stops or
 * once is set.
 */
public final class HandlerTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Handler handler;
    public final boolean once;

    public HandlerTask(Object target, int kind, Handler handler, boolean once) {
        this.target = target;
        this.kind = kind;
        this.handler = handler;
        this.once = once;
    }

    @Override
    public void run() {
        ScanSession session = (ScanSession) target;
        if (session.stopped) {
            return;
        }
        ArrayList<ScanResult> batch;
        synchronized (session.lock) {
            batch = new ArrayList<>(session.pendingResults);
            session.pendingResults.clear();
            session.seenAddresses.clear();
        }
        session.callback.onBatchResults(batch);
        if (!once) {
            handler.postDelayed(this, session.settings.getReportDelayMillis());
        }
    }
}
