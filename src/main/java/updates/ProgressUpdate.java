package updates;

/**
 * How far a job has come: current out of total.
 */
public final class ProgressUpdate {
    public final long current;
    public final long total;

    public ProgressUpdate(long current, long total) {
        this.current = current;
        this.total = total;
    }
}
