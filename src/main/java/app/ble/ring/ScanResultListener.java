/*
 * Receives converted scan results and failures. Batch delivery is optional, because the default
 * onBatchResults does nothing.
 */
package app.ble.ring;

import com.example.blesdk.ble.scan.ScanResult;

import java.util.ArrayList;

public abstract class ScanResultListener {

    public abstract void onScanResult(int callbackType, ScanResult bpr);

    public void onBatchResults(ArrayList<ScanResult> results) {
    }

    public abstract void onScanFailed(int errorCode);
}
