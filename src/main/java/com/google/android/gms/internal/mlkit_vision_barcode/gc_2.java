package com.google.android.gms.internal.mlkit_vision_barcode;

/** Geometry of a circular reveal. */
public final class gc_2 {
    private gc_2() {
    }

    /**
     * Distance from (x, y) to the corner of the box (0, 0, width, height) farthest from it, the
     * radius a reveal centred there needs to cover the whole box.
     */
    public static float a(float x, float y, float width, float height) {
        float left = (float) Math.hypot(x, y);
        float right = (float) Math.hypot(width - x, y);
        float bottomRight = (float) Math.hypot(width - x, height - y);
        float bottomLeft = (float) Math.hypot(x, height - y);
        return Math.max(Math.max(left, right), Math.max(bottomRight, bottomLeft));
    }
}
