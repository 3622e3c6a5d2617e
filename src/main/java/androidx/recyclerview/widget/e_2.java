package androidx.recyclerview.widget;

import java.util.concurrent.atomic.AtomicLong;

import app.tasks2.SuccessListener;
import telemetry.ModeSwitchRequest;

/**
 * Told when a telemetry report went out: records sendTime as the limiter's lastLogTime, so the
 * next report waits its interval from then.
 */
public final class e_2 implements SuccessListener {
    public final ModeSwitchRequest limiter;
    public final long sendTime;

    public e_2(ModeSwitchRequest limiter, long sendTime) {
        this.limiter = limiter;
        this.sendTime = sendTime;
    }

    @Override
    public void onSuccess(Object result) {
        ((AtomicLong) limiter.lastLogTime).set(sendTime);
    }
}
