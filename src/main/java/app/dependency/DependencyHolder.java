/*
 * Bundles the executor, event-store cursor, command callback and logger given at construction with
 * a DispatcherImpl that each holder creates for itself.
 */
package app.dependency;

import app.data.store.EventStoreCursor;
import sl.Logger;

import java.util.concurrent.Executor;

public final class DependencyHolder {

    public final Executor executor;
    public final EventStoreCursor config;
    public final BleCommandCallback repository;
    public final Logger logger;
    /** The guard that event-store work runs under. */
    public final pa.b dispatcher = new app.data.store.DispatcherImpl();

    /**
     * Stores each argument as given, without null checks.
     */
    public DependencyHolder(Executor executor, EventStoreCursor config, BleCommandCallback repository, Logger logger) {
        this.executor = executor;
        this.config = config;
        this.repository = repository;
        this.logger = logger;
    }
}
