package androidx.camera.core;

/**
 * The camera use case whose class a target configuration names.
 */
public final class b {
    /** The camera's executor: its start and its camera work run here, in order. */
    public final java.util.concurrent.Executor d = java.util.concurrent.Executors.newSingleThreadExecutor();
}
