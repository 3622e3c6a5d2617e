package control;

import app.device.link.DeviceResultListener;

/**
 * Hears how a control command to the device (such as unbind) went. The device layer's end and codes (DeviceResultListener) reach onSuccess and
 * onFail.
 */
public interface ControlCallback extends DeviceResultListener {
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
