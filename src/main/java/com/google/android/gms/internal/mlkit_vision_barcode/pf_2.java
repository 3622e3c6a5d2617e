package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * The scanner options part of a barcode log event: the formats asked for.
 */
public final class pf_2 {
    public final Object formats;

    public pf_2(Object formats) {
        this.formats = formats;
    }

    @Override
    public String toString() {
        return "formats=" + formats;
    }
}
