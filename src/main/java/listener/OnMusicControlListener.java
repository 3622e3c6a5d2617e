package listener;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's music control commands. The device layer's codes, end and results (DeviceResultListener)
 * reach onError, onComplete and onResult.
 */
public interface OnMusicControlListener extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    void onResult(Integer result);

    @Override
    default void onCode(int code) {
        onError(code);
    }

    @Override
    default void onDone() {
        onComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    default void onResult(Object result) {
        onResult((Integer) result);
    }
}
