package runner;

import java.util.concurrent.Callable;

import app.adapter2.BarcodeDetector;
import app.device.callback.TypedWrapper;
import app.tasks2.Task;
import app.tasks2.TaskImpl;

/**
 * Runs one detection call for its detector: a call whose request was canceled before it started
 * cancels its task; otherwise the task gets the call's result or its failure.
 */
public final class CallableRunner implements Runnable {
    public final BarcodeDetector detector;
    public final TypedWrapper cancellation;
    public final TypedWrapper localCancellation;
    public final Callable callable;
    public final Task task;

    public CallableRunner(BarcodeDetector detector, TypedWrapper cancellation, TypedWrapper localCancellation,
            Callable callable, Task task) {
        this.detector = detector;
        this.cancellation = cancellation;
        this.localCancellation = localCancellation;
        this.callable = callable;
        this.task = task;
    }

    @Override
    public void run() {
        if (((TaskImpl) cancellation.target).isCanceled()) {
            task.source.setCanceled();
            return;
        }
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.trySetException(e);
        }
    }
}
