package callback;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's vaporizer power setting. The device layer's codes and end (DeviceResultListener) reach onError and
 * onFinish.
 */
public interface VaperPowerListener extends DeviceResultListener {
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
