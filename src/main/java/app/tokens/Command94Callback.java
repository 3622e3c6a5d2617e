package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x94; DeviceHandler picks the command codes by this type. */
public interface Command94Callback extends DeviceResultListener {
}
