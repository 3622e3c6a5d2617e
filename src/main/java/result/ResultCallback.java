package result;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's answer to a request. The device layer's end and codes (DeviceResultListener) reach onSuccess and
 * onFail.
 */
public interface ResultCallback extends DeviceResultListener {
    void onSuccess();

    void onFail(int errorCode);

    @Override
    default void onDone() {
        onSuccess();
    }

    @Override
    default void onCode(int code) {
        onFail(code);
    }
}
