package app.device.link;

import app.ring.listener.FirmwareVersionCallback;

/** Hears the ring's firmware version answer, and the end of the request. */
public interface FirmwareResultListener extends FirmwareVersionCallback {
    default void onFinish() {
    }
}
