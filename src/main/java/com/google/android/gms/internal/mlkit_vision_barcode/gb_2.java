package com.google.android.gms.internal.mlkit_vision_barcode;

/** The app's short name for the logged record of one barcode detection, made from its fields. */
public final class gb_2 {
    public final t0_2 fields;

    public gb_2(t0_2 fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "Detection{duration=" + fields.c + ", error=" + fields.a + ", first=" + fields.b + "}";
    }
}
