package tokens;

import app.tokens.CommandF9Callback;

/**
 * Hears the device's camera commands, the ones CmdHelper sends for the phone's camera (64, or
 * 0xF9 in the newer protocol): DeviceHandler gives it their codes. Adds no members.
 */
public interface TakePhotoListener extends CommandF9Callback {
}
