package callback;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's screen-on time setting. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface BrightScreenTimeCallback extends DeviceResultListener {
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
