package u4;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's menu of supported functions. The device layer's codes (DeviceResultListener) reach onFail; a request that the
 * device leaves unanswered ends in onTimeout.
 */
public interface SupportMenuListener extends DeviceResultListener {
    void onTimeout();

    void onFail(int code);

    @Override
    default void onCode(int code) {
        onFail(code);
    }

    @Override
    default void onDone() {
    }
}
