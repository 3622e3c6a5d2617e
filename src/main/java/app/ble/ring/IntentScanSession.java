/*
 * Scan session that reports to an IntentCallback built from the PendingIntent and the settings.
 * new Handler() binds to the constructing thread's Looper, so that thread must have one.
 */
package app.ble.ring;

import android.app.PendingIntent;
import android.os.Handler;

import com.example.blesdk.ble.scan.ScanFilter;
import com.example.blesdk.ble.scan.ScanSettings;

import java.util.ArrayList;

public final class IntentScanSession extends ScanSession {

    public final IntentCallback intentCallback;

    public IntentScanSession(boolean hardwareBatch, boolean hardwareFilter, ArrayList<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        super(hardwareBatch, hardwareFilter, filters, settings,
                new IntentCallback(callbackIntent, settings), new Handler());
        // callback is the field the superclass set to the IntentCallback above, so this cast
        // always succeeds.
        intentCallback = (IntentCallback) callback;
    }
}
