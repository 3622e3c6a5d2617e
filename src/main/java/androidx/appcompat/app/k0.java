package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.ble.ring.DispatchRunnable;

/**
 * Runs the tasks handed to it one at a time, in order, on the executor it wraps: a() starts the next
 * queued task once the one before has ended.
 */
public final class k0 implements Executor {
    final Object lock = new Object();
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    final Executor executor;
    Runnable active;

    public k0(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        synchronized (lock) {
            tasks.add(new DispatchRunnable(3, this, runnable));
            if (active == null) {
                a();
            }
        }
    }

    /** Starts the next queued task, if any. */
    public final void a() {
        synchronized (lock) {
            Runnable next = tasks.poll();
            active = next;
            if (next != null) {
                executor.execute(next);
            }
        }
    }
}
