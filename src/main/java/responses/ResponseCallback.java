package responses;

import androidx.recyclerview.widget.x_2;

/**
 * Hears the answer to a request: the bytes received, or the error.
 */
public interface ResponseCallback {
    void onSuccess(byte[] response);

    void onError(x_2 error);
}
