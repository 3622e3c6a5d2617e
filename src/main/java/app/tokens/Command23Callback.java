package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x23; DeviceHandler picks the command codes by this type. */
public interface Command23Callback extends DeviceResultListener {
}
