package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xC5; DeviceHandler picks the command codes by this type. */
public interface CommandC5Callback extends DeviceResultListener {
}
