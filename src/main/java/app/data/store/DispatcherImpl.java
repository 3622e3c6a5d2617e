package app.data.store;

import pa.b;
import sync.ResultCallback;

/**
 * Runs event-store work under one lock, so two pieces of it never overlap; dispatch gives the
 * work's result.
 */
public final class DispatcherImpl implements b {
    private final Object lock = new Object();

    public Object dispatch(ResultCallback work) {
        synchronized (lock) {
            return work.execute();
        }
    }
}
