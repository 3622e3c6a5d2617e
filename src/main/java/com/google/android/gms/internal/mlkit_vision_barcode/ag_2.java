package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.HashMap;
import java.util.Map;

/** The app's short name for the event loggers of the barcode libraries: one logger per library name. */
public final class ag_2 {
    private static final Map<String, xf_2> LOGGERS = new HashMap<>();

    private ag_2() {
    }

    public static synchronized xf_2 d(String library) {
        xf_2 logger = LOGGERS.get(library);
        if (logger == null) {
            logger = new xf_2(library);
            LOGGERS.put(library, logger);
        }
        return logger;
    }
}
