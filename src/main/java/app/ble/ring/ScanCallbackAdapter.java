/*
 * Receives platform scan callbacks and reposts each one on the session handler. Single results go
 * as CallbackTask type 0, batches as DispatchRunnable type 1, and failures as DispatchTask type 0.
 */
package app.ble.ring;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

public final class ScanCallbackAdapter extends ScanCallback {

    public final HandlerScanSession scanSession;

    public long lastTimestamp;

    public ScanCallbackAdapter(HandlerScanSession session) {
        this.scanSession = session;
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        scanSession.handler.post(new CallbackTask(this, result, callbackType, 0));
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        scanSession.handler.post(new DispatchRunnable(1, this, results));
    }

    @Override
    public final void onScanFailed(int errorCode) {
        scanSession.handler.post(new DispatchTask(errorCode, 0, this));
    }
}
