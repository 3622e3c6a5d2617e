package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xAD; DeviceHandler picks the command codes by this type. */
public interface CommandADCallback extends DeviceResultListener {
}
