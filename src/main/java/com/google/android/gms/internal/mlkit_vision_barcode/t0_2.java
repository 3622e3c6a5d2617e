package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * The fields of one barcode log event, filled by its builder: a to e hold the event's parts.
 */
public final class t0_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
