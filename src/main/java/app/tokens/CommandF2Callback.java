package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xF2; DeviceHandler picks the command codes by this type. */
public interface CommandF2Callback extends DeviceResultListener {
}
