/*
 * Runs one due job in three steps. It removes the job from the scheduler's queue under the lock,
 * runs its task outside the lock, and then clears dispatching.
 */
package ci;

import fi.WorkerHandler;

/** Runs one due job on the worker, then frees the scheduler for the next one. */
public final class JobRunnable implements Runnable {
    public final JobScheduler scheduler;
    public final int kind;
    public final Job job;
    public final WorkerHandler worker;

    public JobRunnable(JobScheduler scheduler, int kind, Object job, WorkerHandler worker) {
        this.scheduler = scheduler;
        this.kind = kind;
        this.job = (Job) job;
        this.worker = worker;
    }

    @Override
    public void run() {
        synchronized (scheduler.lock) {
            scheduler.jobs.remove(job);
        }
        try {
            job.task.run();
        } finally {
            // Because this sits in finally, a task that throws still clears dispatching, and the
            // scheduler stays free to pick its next job.
            synchronized (scheduler.lock) {
                scheduler.dispatching = false;
            }
        }
    }
}
