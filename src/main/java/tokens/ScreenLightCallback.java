package tokens;

import app.tokens.CommandE3Callback;

/**
 * The screen-light page's device answers: as a CommandE3Callback, DeviceHandler hands it the
 * bright-screen commands (read 10, write 41; -30 and -29 on the JL protocol).
 */
public interface ScreenLightCallback extends CommandE3Callback {
}
