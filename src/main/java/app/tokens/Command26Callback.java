package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x26; DeviceHandler picks the command codes by this type. */
public interface Command26Callback extends DeviceResultListener {
}
