package sport;

/** Told when a hold on a LongClickView has lasted its full time. */
public interface TimerCallback {
    void notifyTimer();
}
