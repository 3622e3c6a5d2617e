/*
 * Event with no payload that replays onScanStopped on the listener passed to a.
 */
package ble;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

public final class ScanStoppedEvent extends rc_2 {
    public ScanStoppedEvent() {
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onScanStopped();
    }
}
