package app.adapter2;

import java.util.concurrent.Executor;

import app.device.callback.TypedWrapper;
import app.tasks2.Task;
import app.tasks2.TaskImpl;

/**
 * Hands a detection call to its executor. A call the executor refuses ends its task: canceled when
 * the request was already canceled, otherwise failed with the refusal.
 */
public final class CancellableExecutor implements Executor {
    public final Executor executor;
    public final TypedWrapper cancellation;
    public final TypedWrapper localCancellation;
    public final Task task;

    public CancellableExecutor(Executor executor, TypedWrapper cancellation, TypedWrapper localCancellation, Task task) {
        this.executor = executor;
        this.cancellation = cancellation;
        this.localCancellation = localCancellation;
        this.task = task;
    }

    @Override
    public void execute(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            if (((TaskImpl) cancellation.target).isCanceled()) {
                task.source.setCanceled();
            } else {
                task.trySetException(e);
            }
        }
    }
}
