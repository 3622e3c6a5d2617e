package app.tasks2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Consumer side of one asynchronous operation. It completes once, with a result, an exception or
 * a cancellation, and then hands itself to every listener queued in listeners.
 */
public final class TaskImpl extends TaskState {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /** The result of a successful task; a failed task rethrows its exception wrapped. */
    public Object result() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new IllegalStateException("Task was canceled");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    /** Succeeds with no result. */
    public void complete() {
        setResult(null);
    }

    public void setException(Exception error) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        listeners.flush(this);
    }

    /** Cancels a task that is not complete yet; returns false when it already was. */
    public boolean setCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
        }
        listeners.flush(this);
        return true;
    }

    /** Runs listener on executor once this task succeeds; at once when it already has. */
    public TaskImpl addListener(Executor executor, SuccessListener listener) {
        listeners.add(new TaskListenerWrapper(executor, listener));
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        listeners.flush(this);
        return this;
    }

    /** Runs listener on executor once this task fails; at once when it already has. */
    public TaskImpl addFailureListener(Executor executor, FailureListener listener) {
        listeners.add(new TaskListenerWrapper(executor, listener));
        flushIfComplete();
        return this;
    }

    /** Hands the task to the queued listeners when it is already complete. */
    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }

    /** Listeners waiting for the task; each one is dispatched once. */
    public static final class ListenerQueue {
        private final ArrayDeque<TaskListenerWrapper> queue = new ArrayDeque<>();

        public void add(TaskListenerWrapper listener) {
            synchronized (queue) {
                queue.add(listener);
            }
        }

        public void flush(TaskState task) {
            while (true) {
                TaskListenerWrapper next;
                synchronized (queue) {
                    next = queue.poll();
                }
                if (next == null) {
                    return;
                }
                next.dispatch(task);
            }
        }
    }
}
