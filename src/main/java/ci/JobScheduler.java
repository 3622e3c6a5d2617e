package ci;

import java.util.ArrayDeque;

import fi.WorkerHandler;

/**
 * Holds jobs until they are due and runs one at a time on its owner's worker thread; dispatching
 * is set, under lock, while a job is picked or running.
 */
public final class JobScheduler {
    public final Object lock = new Object();
    public final ArrayDeque<Job> jobs = new ArrayDeque<>();
    public final Callback callback;
    public boolean dispatching;

    public JobScheduler(Callback callback) {
        this.callback = callback;
    }

    /** Links the scheduler to the owner whose worker runs the jobs. */
    public static final class Callback {
        public final Owner owner;

        public Callback(Owner owner) {
            this.owner = owner;
        }
    }

    public static final class Owner {
        public final WorkerHandler worker;

        public Owner(WorkerHandler worker) {
            this.worker = worker;
        }
    }
}
