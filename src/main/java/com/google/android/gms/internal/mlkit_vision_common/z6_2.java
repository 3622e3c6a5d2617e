package com.google.android.gms.internal.mlkit_vision_common;

/** Progressions. */
public final class z6_2 {
    private z6_2() {
    }

    /** The last value of start, start + step, ... that does not pass end (step > 0). */
    public static int a(int start, int end, int step) {
        if (start >= end) {
            return end;
        }
        return end - Math.floorMod(end - start, step);
    }
}
