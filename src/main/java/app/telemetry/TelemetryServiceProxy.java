/*
 * Binder proxy for the telemetry service, passing the binder, interface name and index straight to
 * its base class.
 */
package app.telemetry;

import android.os.IBinder;

public final class TelemetryServiceProxy extends com.google.android.gms.internal.mlkit_vision_barcode.a_2 {
    public TelemetryServiceProxy(IBinder binder, String str, int index) {
        super(binder, str, index);
    }
}
