package app.request;

import app.client.ClientKey;
import app.telemetry.TelemetryClientBuilder;

/** One Play services API: its name, the builder of its client and the key of that client. */
public final class ModeSwitchRequest {
    public final String name;
    public final TelemetryClientBuilder clientBuilder;
    public final ClientKey clientKey;

    public ModeSwitchRequest(String name, TelemetryClientBuilder clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
