package app.tasks2;

/** Hears that a task was canceled; TaskListenerWrapper kind 1 calls it. */
public interface Cancellable {
    void cancel();
}
