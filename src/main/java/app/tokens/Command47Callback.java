package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x47; DeviceHandler picks the command codes by this type. */
public interface Command47Callback extends DeviceResultListener {
}
