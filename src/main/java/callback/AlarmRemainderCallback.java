package callback;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's alarm reminder settings. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface AlarmRemainderCallback extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    void onResult(Object result);

    @Override
    default void onCode(int code) {
        onError(code);
    }

    @Override
    default void onDone() {
        onComplete();
    }
}
