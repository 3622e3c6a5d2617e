/*
 * Carries the single flag passed to onSyncStart and calls onSyncStart on a listener with that same
 * value.
 */
package ble;

import com.google.android.gms.internal.mlkit_vision_barcode.rc_2;

import bluetooth.listener.BleCallbacks;

public final class SetEnabledEvent extends rc_2 {
    public final boolean enabled;

    public SetEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void a(BleCallbacks listener) {
        listener.onSyncStart(enabled);
    }
}
