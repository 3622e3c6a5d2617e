package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xD7; DeviceHandler picks the command codes by this type. */
public interface CommandD7Callback extends DeviceResultListener {
}
