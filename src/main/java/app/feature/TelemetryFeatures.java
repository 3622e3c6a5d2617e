package app.feature;

import com.google.android.gms.common.Feature;

/** The Play services features the client telemetry service offers. */
public final class TelemetryFeatures {
    public static final Feature CLIENT_TELEMETRY = new Feature("CLIENT_TELEMETRY", 1L);
    public static final Feature[] FEATURES = new Feature[]{CLIENT_TELEMETRY};

    private TelemetryFeatures() {
    }
}
