package ci;

/** A task due at a wall-clock time (ms). */
public final class Job {
    public final long scheduledAt;
    public final Runnable task;

    public Job(long scheduledAt, Runnable task) {
        this.scheduledAt = scheduledAt;
        this.task = task;
    }
}
