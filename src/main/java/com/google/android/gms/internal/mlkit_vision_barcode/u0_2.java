/*
 * Freezes the five builder slots of a t0_2 into named read-only fields and renders them as one
 * space-separated key=value line; vf_2 adds the detection's duration after that line.
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

/** A barcode detection event summed over detections, built from the event's builder fields. */
public final class u0_2 {
    public final Object errorCode;
    public final Object firstDetection;
    public final Object options;
    public final Object formats;
    public final Object valueTypes;

    /**
     * Slots a to e map in order to errorCode through valueTypes, and only the references are
     * copied, so reassigning a builder slot later leaves this event unchanged.
     */
    public u0_2(t0_2 builder) {
        this.errorCode = builder.a;
        this.firstDetection = builder.b;
        this.options = builder.c;
        this.formats = builder.d;
        this.valueTypes = builder.e;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + " firstDetection=" + firstDetection + " options=" + options
                + " formats=" + formats + " valueTypes=" + valueTypes;
    }
}
