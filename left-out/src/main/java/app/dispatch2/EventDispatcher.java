package app.dispatch2;

import app.data.store.EventStoreCursor;
import app.dependency.BleCommandCallback;

import ia.ServiceManager;

import ja.EventBackend;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import pa.EventConfig;

public final class EventDispatcher implements Dispatcher {
    /**
     * Named after ServiceManager rather than this class, so records appear under that logger.
     */
    public static final Logger logger = Logger.getLogger(ServiceManager.class.getName());
    public final EventBackend backend;
    public final EventStoreCursor clock;
    public final EventConfig config;
    public final Executor executor;
    public final BleCommandCallback store;

    /**
     * The BleCommandCallback is stored as store and the EventStoreCursor as clock.
     */
    public EventDispatcher(Executor executor, EventBackend eventBackend, BleCommandCallback bleCommandCallback, EventStoreCursor eventStoreCursor, EventConfig eventConfig) {
        this.executor = executor;
        this.backend = eventBackend;
        this.store = bleCommandCallback;
        this.clock = eventStoreCursor;
        this.config = eventConfig;
    }
}
