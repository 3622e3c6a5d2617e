package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xF3; DeviceHandler picks the command codes by this type. */
public interface CommandF3Callback extends DeviceResultListener {
}
