package telemetry;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

import app.telemetry.TelemetryClient;

/**
 * Rate-limits a detector's telemetry: lastLogTime is when the last report went out (-1 before the
 * first), client the telemetry client that sends the reports, with default options and settings.
 */
public final class ModeSwitchRequest {
    public final Object lastLogTime = new AtomicLong(-1L);
    public final Object client;

    public ModeSwitchRequest(Context context) {
        this.client = new TelemetryClient(context, TelemetryClient.API, null, null);
    }
}
