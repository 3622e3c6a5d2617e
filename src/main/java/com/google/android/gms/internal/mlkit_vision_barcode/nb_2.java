package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's short name for a process-wide flag: set once the main screen has started its data
 * load (c) or once the privacy settings have arrived (setAtomicBool).
 */
public final class nb_2 {
    private static final nb_2 INSTANCE = new nb_2();

    private final AtomicBoolean flag = new AtomicBoolean(false);

    public static nb_2 a() {
        return INSTANCE;
    }

    public void c(boolean value) {
        flag.set(value);
    }

    public void setAtomicBool(boolean value) {
        flag.set(value);
    }
}
