package app.telemetry;

/** Builds the client of the client telemetry API (kind 0). */
public final class TelemetryClientBuilder {
    public final int kind;

    public TelemetryClientBuilder(int kind) {
        this.kind = kind;
    }
}
