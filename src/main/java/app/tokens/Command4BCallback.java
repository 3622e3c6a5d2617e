package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x4B; DeviceHandler picks the command codes by this type. */
public interface Command4BCallback extends DeviceResultListener {
}
