package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xD5; DeviceHandler picks the command codes by this type. */
public interface CommandD5Callback extends DeviceResultListener {
}
