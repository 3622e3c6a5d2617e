package tokens;

import app.device.link.DeviceResultListener;

/**
 * Adds no members; implementers only need the DeviceResultListener methods.
 */
public interface SportResultListener extends DeviceResultListener {
}
