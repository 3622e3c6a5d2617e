package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * The finished options part of a barcode log event.
 */
public final class xb_2 {
    public final t0_2 fields;

    public xb_2(t0_2 fields) {
        this.fields = fields;
    }
}
