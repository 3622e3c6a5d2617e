package hid;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's HID (camera remote) pairing state. The device layer's codes (DeviceResultListener) reach onFailed; a request that the
 * device leaves unanswered ends in onTimeout.
 */
public interface HidListener extends DeviceResultListener {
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
