/*
 * Binds to the Play services client-telemetry service. The constructor passes 270, the looper and
 * both listeners to the base client and keeps the options. The overrides supply the service
 * interface name, the start action, the feature list, a bundle that holds the optional api string,
 * and the conversion of a bound binder into a TelemetryServiceProxy.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import app.core.DividerBuilder;
import app.feature.TelemetryFeatures;
import connection.ConnectionFailedListener;
import api.ApiClientListener;
import app.options.TelemetryOptions;

public final class TelemetryGmsClient extends com.google.android.gms.common.internal.a_2 {
    public final TelemetryOptions telemetryData;

    public TelemetryGmsClient(Context context, Looper looper, DividerBuilder dividerBuilder, TelemetryOptions telemetryData, ApiClientListener listener, ConnectionFailedListener g) {
        super(context, looper, 270, dividerBuilder, listener, g);
        this.telemetryData = telemetryData;
    }

    @Override
    public final IInterface a(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // A same-process TelemetryServiceProxy registered under this interface name is reused;
        // otherwise the remote binder is wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Feature[] b() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle c() {
        TelemetryOptions options = this.telemetryData;
        Bundle bundle = new Bundle();
        String api = options.api;
        // The api key is left out entirely when null, so the bundle may be empty.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final int m() {
        // Fixed constant returned as is.
        return 203400000;
    }

    @Override
    public final String r() {
        // Must match the descriptor string used in a(), or binder lookups and proxies will
        // disagree.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
