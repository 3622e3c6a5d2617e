package app.tasks2;

/**
 * The consumer side of a task, as its listeners and continuations receive it once it has ended.
 */
public abstract class TaskState {

    /** True when the task ended with a result, neither failed nor canceled. */
    public abstract boolean isSuccessful();
}
