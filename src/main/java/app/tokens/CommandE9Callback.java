package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xE9; DeviceHandler picks the command codes by this type. */
public interface CommandE9Callback extends DeviceResultListener {
}
