package com.google.android.gms.internal.mlkit_vision_barcode;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** A set of the given elements, in their order. */
public final class sd_2 {
    private sd_2() {
    }

    public static <T> Set<T> a(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
