package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x41; DeviceHandler picks the command codes by this type. */
public interface Command41Callback extends DeviceResultListener {
}
