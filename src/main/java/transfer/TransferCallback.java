package transfer;

import androidx.recyclerview.widget.x_2;

import task.TaskResult;

/** Hears the answer of the device to one transfer command, or the error that stopped it. */
public interface TransferCallback {
    void onTaskResult(TaskResult result);

    void onError(x_2 error);
}
