/*
 * Passes every command straight to the wrapped executor, adding no queueing, ordering or thread
 * choice of its own.
 */
package app.concurrent;

import java.util.concurrent.Executor;

/** Runs tasks on the executor it wraps. */
public final class ExecutorWrapper implements Executor {
    public final Executor delegate;

    public ExecutorWrapper(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        // The delegate alone picks the thread; a null delegate throws here, not at construction.
        delegate.execute(command);
    }
}
