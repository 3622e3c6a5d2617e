/*
 * Runs tasks one at a time, in the order they were submitted, on a delegate executor. execute
 * queues each task and schedules a drain only when none is pending, and that drain runs the queued
 * tasks until the queue is empty.
 */
package androidx.camera.core.impl.utils.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** The app's short name for a camera executor that runs its tasks one after another, in order, on a delegate. */
public final class b implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public b(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
            if (running) {
                return;
            }
            // running stays true from the moment a drain is scheduled until that drain finds the
            // queue empty, so at most one drain runs at once.
            running = true;
        }
        delegate.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (tasks) {
                next = tasks.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            try {
                next.run();
            } catch (RuntimeException e) {
                // When a task throws, a fresh drain takes over the rest of the queue before the
                // exception reaches the delegate.
                delegate.execute(this::drain);
                throw e;
            }
        }
    }
}
