package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x96; DeviceHandler picks the command codes by this type. */
public interface Command96Callback extends DeviceResultListener {
}
