package com.google.zxing.qrcode.encoder;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs queued tasks one after another on the delegate executor: d marks the thread running the
 * current task, and each queued task calls k when it ends to start the next one. b_3 is where
 * collected items go.
 */
public final class d_2 {
    public Object b_3;
    public final AtomicReference<Thread> d = new AtomicReference<>();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final Executor delegate;
    private boolean running;

    public d_2(Executor delegate, Object sink) {
        this.delegate = delegate;
        this.b_3 = sink;
    }

    /** A queue whose tasks each name their own executor; kind tells the shared queues apart. */
    public d_2(int kind) {
        this(Runnable::run, null);
    }

    /** Queues task to run on executor once the tasks queued before it have ended. */
    public void j(Runnable task, Executor executor) {
        execute(() -> executor.execute(() -> {
            try {
                task.run();
            } finally {
                k();
            }
        }));
    }

    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (running) {
                return;
            }
            running = true;
        }
        k();
    }

    /** Starts the next queued task, or marks the queue idle when none is left. */
    public void k() {
        Runnable next;
        synchronized (queue) {
            next = queue.poll();
            if (next == null) {
                running = false;
                return;
            }
        }
        delegate.execute(next);
    }
}
