package camera;

import android.util.Log;

/**
 * Tagged logger for the camera code. Levels: 0 verbose, 1 info, 2 warning, 3 error. Messages
 * below minLevel are dropped.
 */
public final class CameraLogger {
    public static int minLevel = 3;

    public final String tag;

    private CameraLogger(String tag) {
        this.tag = tag;
    }

    public static CameraLogger create(String tag) {
        return new CameraLogger(tag);
    }

    /** Joins data with spaces and logs it at level; returns the message, or null when dropped. */
    public String log(int level, Object... data) {
        if (level < minLevel) {
            return null;
        }
        StringBuilder message = new StringBuilder();
        for (Object part : data) {
            if (message.length() > 0) {
                message.append(' ');
            }
            message.append(part);
        }
        String text = message.toString();
        int priority = level == 0 ? Log.VERBOSE : level == 1 ? Log.INFO : level == 2 ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, text);
        return text;
    }
}
