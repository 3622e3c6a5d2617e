package com.google.android.gms.internal.mlkit_common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of ML Kit instances by their options; cleared when the last scanner closes.
 */
public final class h_2 {
    public static final Map<Object, Object> a = new ConcurrentHashMap<>();

    private h_2() {
    }
}
