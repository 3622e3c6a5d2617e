package app.options;

/** The options of a telemetry client: api names the API it reports for, or is null. */
public final class TelemetryOptions {
    public final String api;

    public TelemetryOptions(String api) {
        this.api = api;
    }
}
