/*
 * Sends a workout control byte for a sport type, keeping only the type's low eight bits; for
 * example, 257 is sent as 1.
 */
package app.sport3;

import app.config.ByteUtils;
import com.example.test.utils.AppUtils;

public abstract class SportCommands {
    public static final void sendCommand(byte control, int sportType) {
        char[] chars = ByteUtils.CHARS;
        AppUtils.sendWorkoutControl((byte) (sportType & 255), control);
    }
}
