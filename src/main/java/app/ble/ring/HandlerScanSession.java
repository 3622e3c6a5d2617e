/*
 * Scan session fed by the platform scanner through its own ScanCallbackAdapter, which
 * BluetoothScanner hands to the platform startScan and which reposts every callback on this
 * session's handler.
 */
package app.ble.ring;

import android.os.Handler;

import com.example.blesdk.ble.scan.ScanFilter;
import com.example.blesdk.ble.scan.ScanSettings;

import java.util.List;

public final class HandlerScanSession extends ScanSession {

    public final ScanCallbackAdapter scanCallback;

    public HandlerScanSession(boolean hardwareBatch, boolean hardwareFilter, List<ScanFilter> filters, ScanSettings settings, ScanResultListener callback, Handler handler) {
        super(hardwareBatch, hardwareFilter, filters, settings, callback, handler);
        scanCallback = new ScanCallbackAdapter(this);
    }
}
