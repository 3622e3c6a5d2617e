package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xE5; DeviceHandler picks the command codes by this type. */
public interface CommandE5Callback extends DeviceResultListener {
}
