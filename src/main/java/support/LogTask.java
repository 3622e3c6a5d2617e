package support;

import com.google.android.gms.internal.mlkit_vision_barcode.xf_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;

/**
 * Logs one built event through logger off the calling thread; kind tells the event form.
 */
public final class LogTask implements Runnable {
    private final xf_2 logger;
    private final Object event;
    private final zzrc eventName;
    private final String sessionId;
    private final int kind;

    public LogTask(xf_2 logger, Object event, zzrc eventName, String sessionId, int kind) {
        this.logger = logger;
        this.event = event;
        this.eventName = eventName;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        logger.a(event, eventName, sessionId);
    }
}
