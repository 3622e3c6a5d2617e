package app.callback;

import app.ble.Callback2;

/**
 * Outcome of one device request: the result, a failure with its code, or a cancellation.
 */
public interface SyncResultCallback<T> extends Callback2 {
    void onResult(T data);

    void onSyncFailed(int code);

    void onSyncCancelled();
}
