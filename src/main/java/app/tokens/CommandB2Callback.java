package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xB2; DeviceHandler picks the command codes by this type. */
public interface CommandB2Callback extends DeviceResultListener {
}
