package sync;

import app.device.link.DeviceResultListener;

/**
 * Hears the heart rate records that the device sends. The device layer's codes (DeviceResultListener) reach onFailed; a request that the
 * device leaves unanswered ends in onTimeout.
 */
public interface HrSyncListener extends DeviceResultListener {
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
