package broadcast;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's heart rate monitor setting. The device layer's codes (DeviceResultListener) reach onFailed; a request that the
 * device leaves unanswered ends in onTimeout.
 */
public interface HrMonitorListener extends DeviceResultListener {
    void onTimeout();

    void onFailed(int code);

    @Override
    default void onCode(int code) {
        onFailed(code);
    }

    @Override
    default void onDone() {
    }
}
