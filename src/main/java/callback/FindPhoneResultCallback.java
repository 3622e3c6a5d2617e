package callback;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's find-phone requests. The device layer's codes and end (DeviceResultListener) reach onError and
 * onFinish.
 */
public interface FindPhoneResultCallback extends DeviceResultListener {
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
