package callback;

import app.device.link.DeviceResultListener;

/**
 * Hears the result of an incoming-call action on the device. The device layer's codes and end (DeviceResultListener) reach onError and
 * onFinish.
 */
public interface ActionResultCallback extends DeviceResultListener {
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
