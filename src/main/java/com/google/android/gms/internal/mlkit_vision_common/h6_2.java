package com.google.android.gms.internal.mlkit_vision_common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Times: the zone offset that turns the ring's local clock into UTC, and the texts of times. */
public final class h6_2 {
    private h6_2() {
    }

    /** Seconds of a "yyyyMMdd" day's start (the day key that records keep), read in UTC. */
    public static long a(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(date).getTime() / 1000L;
    }

    /** The local zone's offset from UTC now, in milliseconds. */
    public static long b() {
        return d();
    }

    /** Now, in milliseconds. */
    public static long c() {
        return System.currentTimeMillis();
    }

    /** The local zone's offset from UTC now, in milliseconds. */
    public static long d() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /** The hour of the time, "HH". */
    public static String e(long millis) {
        return new SimpleDateFormat("HH", Locale.US).format(millis);
    }

    /** The day of the time, "yyyy-MM-dd". */
    public static String f(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(millis);
    }

    /** The time, "yyyy-MM-dd HH:mm:ss". */
    public static String g(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(millis);
    }
}
