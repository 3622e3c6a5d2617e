package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xC7; DeviceHandler picks the command codes by this type. */
public interface CommandC7Callback extends DeviceResultListener {
}
