package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xB8; DeviceHandler picks the command codes by this type. */
public interface CommandB8Callback extends DeviceResultListener {
}
