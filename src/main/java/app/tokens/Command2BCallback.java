package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x2B; DeviceHandler picks the command codes by this type. */
public interface Command2BCallback extends DeviceResultListener {
}
