package app.callback;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's answers to a setting (its heart rate monitor setting); the device layer's
 * codes and end (DeviceResultListener) reach onError and onComplete.
 */
public interface ResultCallback extends DeviceResultListener {
    void onError(int code);

    void onComplete();

    @Override
    default void onCode(int code) {
        onError(code);
    }

    @Override
    default void onDone() {
        onComplete();
    }
}
