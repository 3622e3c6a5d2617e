package v4;

import app.device.callback.PresenterListener;

/**
 * Hears how each setting written to the device went, by the command's code; the ring's answers
 * (PresenterListener) reach onSuccess and onFail.
 */
public interface DateFormatCallbackBase extends PresenterListener {
    void onSuccess(int code);

    void onFail(int code, int reason);

    @Override
    default void onCommandSuccess(int code) {
        onSuccess(code);
    }

    @Override
    default void onCommandFailed(int code, int status) {
        onFail(code, status);
    }
}
