package qb;

import java.util.Formatter;

/**
 * Formats a playback time: d gives "m:ss", or "h:mm:ss" from one hour on, writing through the
 * given builder and formatter.
 */
public final class f_2 {
    private f_2() {
    }

    public static String d(StringBuilder builder, Formatter formatter, long timeMs) {
        long totalSeconds = (Math.abs(timeMs) + 500L) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = (totalSeconds / 60L) % 60L;
        long hours = totalSeconds / 3600L;
        String prefix = timeMs < 0L ? "-" : "";
        builder.setLength(0);
        return hours > 0L
                ? formatter.format("%s%d:%02d:%02d", prefix, hours, minutes, seconds).toString()
                : formatter.format("%s%02d:%02d", prefix, minutes, seconds).toString();
    }
}
