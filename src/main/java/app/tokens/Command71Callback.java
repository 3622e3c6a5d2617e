package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0x71; DeviceHandler picks the command codes by this type. */
public interface Command71Callback extends DeviceResultListener {
}
