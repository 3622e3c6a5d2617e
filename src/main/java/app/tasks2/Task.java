package app.tasks2;

import app.device.callback.TypedWrapper;
import app.scan.TaggedDelegate;

import app.util.factory.Checks;

import executors.MainThreadExecutor;

/**
 * Producer side: owns one TaskImpl and completes it, and listeners registered on source receive
 * the outcome.
 */
public final class Task {
    public final TaskImpl source;

    public Task() {
        this.source = new TaskImpl();
    }

    public Task(TypedWrapper executor) {
        this.source = new TaskImpl();

            TaggedDelegate taggedrunnable = new TaggedDelegate(this,3);

        TaggedDelegate fuse = new TaggedDelegate(taggedrunnable,2);

        MainThreadExecutor executor2 = TaskExecutors.MAIN_THREAD_EXECUTOR;
        // The wrapper's target must be a TaskImpl, or this cast throws ClassCastException.
        TaskImpl token = (TaskImpl) executor.target;
        // Completion of the target is forwarded through fuse on the main-thread executor.
        token.addListener(executor2, fuse);

    }

    public final void setResult(Object result) {
        source.setResult(result);
    }



    /**
     * Marks the {@link Task} as failed with the given {@link Exception} and notifies any listeners
     * if the operation has not already completed (either successfully or with another exception).
     *
     * @param exception the exception to use as the failure. This must not be null.
     * @return {@code false} if the operation has already completed (either successfully or with
     *     another exception); {@code true} otherwise.
     */
    public final boolean trySetException(Exception exception) {
        TaskImpl TaskImpl = source;
        Checks.requireNonNull(exception, "Exception must not be null");
        Object lock = TaskImpl.lock;
        synchronized (lock) {
            // The first completion wins; a later result or exception is ignored and false is
            // returned.
            if (TaskImpl.complete) {
                return false;
            }
            TaskImpl.complete = true;
            TaskImpl.exception = exception;
        }
        // Listeners are flushed after the lock is released, so callbacks never run while it is
        // held.
        TaskImpl.listeners.flush(TaskImpl);
        return true;
    }


}
