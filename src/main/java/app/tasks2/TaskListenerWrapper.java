/*
 * Adapts task listeners, or a target task, to one object whose behaviour is chosen by an integer
 * kind. Each constructor fixes the kind, executor and delegate. Kind 1 holds a Cancellable, 2 a
 * continuation handler, 3 a failure listener and 4 a success listener. The first constructor takes
 * a caller-chosen kind and wraps a TaskImpl. dispatch(TaskState) decides per kind whether to post
 * a DispatchTask or e_2 onto the executor or to call the delegate in place. The SuccessListener,
 * FailureListener and Cancellable methods instead forward straight to the wrapped TaskImpl.
 */
package app.tasks2;

import java.util.concurrent.Executor;

import app.tasks3.DispatchTask;

import com.google.common.util.concurrent.e_2;

import executors.DirectExecutor;
import executors.MainThreadExecutor;

public final class TaskListenerWrapper implements SuccessListener,FailureListener,Cancellable {
    /**
     * Selects the branch taken in dispatch; kind 0 and any value above 4 cast the executor to
     * MainThreadExecutor, so those kinds need one.
     */
    public final int kind;
    public final Executor executor;
    /**
     * Guards reads of delegate in dispatch; the first constructor shares a caller's lock, while
     * the others each create their own.
     */
    public final Object lock;
    public final Object delegate;

    public TaskListenerWrapper(Executor executor,Object lock,TaskImpl TaskImpl,int kind) {
        this.kind=kind;
        this.executor = executor;
        this.lock = lock;
        this.delegate = TaskImpl;
    }

    public TaskListenerWrapper(Executor executor, TaskContinuationHandler onContinueHandler) {
        kind=2;
        this.lock=new Object();
        this.executor = executor;
        this.delegate = onContinueHandler;
    }

    public TaskListenerWrapper(Executor executor, FailureListener onFailureHandler) {
        kind=3;
        this.lock=new Object();
        this.executor = executor;
        this.delegate = onFailureHandler;
    }

    public TaskListenerWrapper(Executor executor, SuccessListener listener) {
        kind=4;
        this.lock=new Object();
        this.executor = executor;
        this.delegate = listener;
    }

    public TaskListenerWrapper(DirectExecutor executor, Cancellable callback){
        kind=1;
        this.lock=new Object();
        this.executor = executor;
        this.delegate = callback;
    }

    /**
     * Only successful tasks are posted, and only while a delegate is present; the posted
     * DispatchTask carries callback type 23.
     */
    private void dispatchIfActive(TaskState task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (delegate == null) {
                    return;
                }
            }
            executor.execute(
                    new DispatchTask(this, 23, task, false));
        }
    }

    public final void dispatch(TaskState task) {
        switch (kind) {
            case 0:
                ((MainThreadExecutor) executor).execute(
                        new e_2(this, /* callbackType= */ 22, task, false));
                return;
            case 1:
                // Only canceled tasks reach the Cancellable; any other task returns without
                // calling it.
                if (((TaskImpl) task).canceled) {
                    synchronized (lock) {
                        if (this.delegate == null) {
                            return;
                        }
                    }
                    // The direct executor runs the callback in place.
                    synchronized (lock) {
                        // The delegate is read again under the lock so the null check and the
                        // cancel call happen together.
                        Cancellable wrapper = (Cancellable) this.delegate;
                        if (wrapper != null) {
                            wrapper.cancel();
                        }
                    }
                }
                return;
            case 2:
                synchronized (lock) {
                }
                // Continuation handlers are posted for every task regardless of outcome, with
                // callback type 22.
                executor.execute(new DispatchTask(this, /* callbackType= */ 22, task, false));
                return;
            case 3:
                // Failure listeners see only tasks that neither succeeded nor were canceled.
                if (task.isSuccessful() || ((TaskImpl) task).canceled) {
                    return;
                }
                synchronized (lock) {
                    if (delegate == null) {
                        return;
                    }
                }
                executor.execute(new e_2(this, /* callbackType= */ 23, task, false));
                return;

            case 4:
                dispatchIfActive(task);
                return;
            default:
                ((MainThreadExecutor) executor).execute(new e_2(this, /* callbackType= */ 24, task, false));
        }
    }

    @Override
    public void cancel() {
        // Both branches forward the cancel to the delegate as a TaskImpl, so this works only on a
        // wrapper built around a TaskImpl, or the cast throws.
        switch (kind) {
            case 0:
                ((TaskImpl) delegate).setCanceled();
                return;
            default:
                ((TaskImpl) delegate).setCanceled();
                return;
        }
    }

    @Override
    public void onFailure(Exception playbackException) {
        // Passes the exception to the wrapped TaskImpl; the delegate must be a TaskImpl for the
        // cast to succeed.
        switch (kind) {
            case 0:
                ((TaskImpl) delegate).setException(playbackException);
                return;
            default:
                ((TaskImpl) delegate).setException(playbackException);
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Passes the result to the wrapped TaskImpl whatever the kind; other delegates fail the
        // cast.
        switch (kind) {
            case 0:
                ((TaskImpl) delegate).setResult(result);
                return;
            default:
                ((TaskImpl) delegate).setResult(result);
                return;
        }
    }
}
