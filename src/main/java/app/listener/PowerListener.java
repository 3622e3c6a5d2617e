package app.listener;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's battery level. The device layer's codes and end (DeviceResultListener) reach onError and
 * onFinish.
 */
public interface PowerListener extends DeviceResultListener {
    void onFinish();

    void onError(int code);

    @Override
    default void onCode(int code) {
        onError(code);
    }

    @Override
    default void onDone() {
        onFinish();
    }
}
