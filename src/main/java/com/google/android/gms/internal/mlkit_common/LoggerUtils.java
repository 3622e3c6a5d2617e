package com.google.android.gms.internal.mlkit_common;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.ArrayList;
import java.util.Arrays;

/** The app's log (l6_2) under the names some callers use. */
public final class LoggerUtils {
    public static final l6_2 DEV = l6_2.d;

    private LoggerUtils() {
    }

    public static void log(l6_2 channel, Object... parts) {
        l6_2.b(channel, parts);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
