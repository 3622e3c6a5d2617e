package io.reactivex.internal.schedulers;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A worker that runs its queued tasks a in order on the calling thread.
 */
public final class q_2 {
    public final ConcurrentLinkedQueue<p_2> a = new ConcurrentLinkedQueue<>();
    /** Set once the worker is disposed; queued tasks then no longer run. */
    public volatile boolean d;
}
