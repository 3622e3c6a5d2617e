/*
 * Client for the Play services client-telemetry API. A single API descriptor named
 * "ClientTelemetry.API" is built at class load from a client key and a builder, and all instances
 * share it. sendTelemetryData packages the data into a task call that requires the
 * client-telemetry feature and returns the resulting task.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.TelemetryData;

import app.adapter3.MultiAdapter;
import app.api.TaskCallBuilder;
import app.client.ClientKey;
import app.feature.TelemetryFeatures;
import app.request.ModeSwitchRequest;
import app.tasks2.TaskImpl;

public final class TelemetryClient extends e_2 {
    public static final ModeSwitchRequest API;

    static {
        ClientKey clientKey = new ClientKey();
        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder(0);
        // Built in the static initializer, so the key and builder exist once per process.
        API = new ModeSwitchRequest("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public TelemetryClient(Context context, ModeSwitchRequest api, com.google.android.gms.common.api.b options,
            com.google.android.gms.common.api.d_2 settings) {
        super(context, api, options, settings);
    }

    public final TaskImpl sendTelemetryData(TelemetryData telemetryData) {
        TaskCallBuilder builder = new TaskCallBuilder();
        builder.methodKey = 0;
        // The call declares this feature as required.
        builder.features = new Feature[]{TelemetryFeatures.CLIENT_TELEMETRY};
        builder.autoResolve = false;
        // The telemetry data travels only inside this callback object; nothing else in the call
        // references it.
        builder.callback = new MultiAdapter(telemetryData, 7);
        return b(2, builder.build());
    }
}
