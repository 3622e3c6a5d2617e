package transfer;

import androidx.recyclerview.widget.x_2;

/**
 * Hears the outcome of one asynchronous step of a device transfer: the step's result object, or
 * the error that stopped it.
 */
public interface FileTransferListener {
    void onSuccess(Object result);

    void onError(x_2 error);
}
