package workscheduling;

import workspec.WorkItem;

/**
 * Hands work to scheduler once its delay has passed.
 */
public final class DelayedWorkRunner {
    public static final String TAG = "DelayedWorkScheduler";

    public final Scheduler scheduler;

    public DelayedWorkRunner(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Schedules work items. */
    public interface Scheduler {
        void schedule(WorkItem[] items);
    }
}
