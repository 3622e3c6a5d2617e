package app.work;

import androidx.work.ListenableWorker;

/** Runs one worker; its result future follows the worker's own. */
public final class WorkRunner {
    public final ListenableWorker worker;

    public WorkRunner(ListenableWorker worker) {
        this.worker = worker;
    }
}
