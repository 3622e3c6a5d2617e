package sync;

/** How far a running health measurement has come, as a real-time answer of its session. */
public class SyncProgress {
    public final float progress;

    public SyncProgress(float progress) {
        this.progress = progress;
    }
}
