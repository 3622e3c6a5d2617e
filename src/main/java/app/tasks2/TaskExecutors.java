package app.tasks2;

import executors.DirectExecutor;
import executors.MainThreadExecutor;

public abstract class TaskExecutors {

    /**
     * Shared instances; the Task constructor registers its forwarding listener on
     * MAIN_THREAD_EXECUTOR.
     */
    public static final MainThreadExecutor MAIN_THREAD_EXECUTOR=new MainThreadExecutor(4);

    public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor(5);

    /** Where paged lists load their pages off the main thread. */
    public static final java.util.concurrent.Executor background = java.util.concurrent.Executors.newCachedThreadPool();

}
