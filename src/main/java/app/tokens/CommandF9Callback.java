package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xF9; DeviceHandler picks the command codes by this type. */
public interface CommandF9Callback extends DeviceResultListener {
}
