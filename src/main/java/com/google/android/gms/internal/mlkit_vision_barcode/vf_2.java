package com.google.android.gms.internal.mlkit_vision_barcode;

/** Logs one aggregated event with how long its detection took, in the logger's session. */
public final class vf_2 implements Runnable {
    public final xf_2 logger;
    public final zzrc eventName;
    public final u0_2 event;
    public final long durationMs;
    public final Object eventMapper;

    public vf_2(xf_2 logger, zzrc eventName, u0_2 event, long durationMs, Object eventMapper) {
        this.logger = logger;
        this.eventName = eventName;
        this.event = event;
        this.durationMs = durationMs;
        this.eventMapper = eventMapper;
    }

    @Override
    public void run() {
        logger.a(event + " durationMs=" + durationMs, eventName, logger.c());
    }
}
