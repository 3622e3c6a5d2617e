package sync;

/**
 * A value waiting to be copied to target: pending is copied when the task succeeds, or always
 * when force is set.
 */
public final class SyncState {
    public final Target target;
    public final Object pending;
    public final boolean force;

    public SyncState(Target target, Object pending, boolean force) {
        this.target = target;
        this.pending = pending;
        this.force = force;
    }

    /** Where the value lands. */
    public static final class Target {
        public Object value;
    }
}
