package app.tokens;

import app.device.link.DeviceResultListener;

/** Answers to device command 0xCB; DeviceHandler picks the command codes by this type. */
public interface CommandCBCallback extends DeviceResultListener {
}
