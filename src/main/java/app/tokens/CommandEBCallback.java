package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xEB; DeviceHandler picks the command codes by this type. */
public interface CommandEBCallback extends DeviceResultListener {
}
