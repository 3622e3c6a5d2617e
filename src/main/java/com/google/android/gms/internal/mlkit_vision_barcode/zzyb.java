/*
 * An immutable record of one detection, read through a, b, e and f; format and valueType are held
 * as plain ints here, not as zzrn or zzro constants.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

/**
 * One detected barcode: its format, value type, raw text and corner points.
 */
public final class zzyb {
    private final int format;
    private final int valueType;
    private final String rawValue;
    private final Point[] cornerPoints;

    public zzyb(int format, int valueType, String rawValue, Point[] cornerPoints) {
        this.format = format;
        this.valueType = valueType;
        this.rawValue = rawValue;
        this.cornerPoints = cornerPoints;
    }

    public int a() {
        return format;
    }

    public int b() {
        return valueType;
    }

    public String e() {
        return rawValue;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes a point changes this
     * barcode's corners too.
     */
    public Point[] f() {
        return cornerPoints;
    }
}
