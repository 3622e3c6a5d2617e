package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x1D; DeviceHandler picks the command codes by this type. */
public interface Command1DCallback extends DeviceResultListener {
}
