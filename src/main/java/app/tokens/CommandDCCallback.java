package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xDC; DeviceHandler picks the command codes by this type. */
public interface CommandDCCallback extends DeviceResultListener {
}
