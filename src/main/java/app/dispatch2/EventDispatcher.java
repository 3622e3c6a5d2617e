/*
 * Holds the executor, backend, command callback, store cursor and config passed to its
 * constructor, all fixed there. The class declares no dispatch logic of its own.
 */
package app.dispatch2;

import app.data.store.EventStoreCursor;
import app.dependency.BleCommandCallback;

import ia.ServiceManager;

import ja.e_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import pa.b;

public final class EventDispatcher implements Dispatcher {
    /**
     * The logger is named after ia.ServiceManager rather than this class, so its records appear
     * under that name.
     */
    public static final Logger logger = Logger.getLogger(ServiceManager.class.getName());
    public final e_2 backend;
    public final EventStoreCursor clock;
    public final b config;
    public final Executor executor;
    public final BleCommandCallback store;

    public EventDispatcher(Executor executor, e_2 eventBackend, BleCommandCallback bleCommandCallback, EventStoreCursor eventStoreCursor, b eventConfig) {
        this.executor = executor;
        this.backend = eventBackend;
        this.store = bleCommandCallback;
        this.clock = eventStoreCursor;
        this.config = eventConfig;
    }
}
