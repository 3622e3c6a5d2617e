package app.ble.ring;

import android.app.PendingIntent;

import com.example.blesdk.ble.scan.ScanResult;
import com.example.blesdk.ble.scan.ScanSettings;

/**
 * Reports a scan started with a PendingIntent by sending that intent: with the callback type as
 * its result code for each result, and with the error code when the scan fails. A cancelled
 * intent is ignored.
 */
public final class IntentCallback extends ScanResultListener {
    public final PendingIntent callbackIntent;
    public final ScanSettings settings;

    public IntentCallback(PendingIntent callbackIntent, ScanSettings settings) {
        this.callbackIntent = callbackIntent;
        this.settings = settings;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        send(callbackType);
    }

    @Override
    public void onScanFailed(int errorCode) {
        send(errorCode);
    }

    private void send(int code) {
        try {
            callbackIntent.send(code);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }
}
