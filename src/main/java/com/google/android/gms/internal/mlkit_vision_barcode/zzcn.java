package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * A collection that can copy its elements into an array in bulk.
 */
public interface zzcn {
    /** Copies the elements into target from offset on and returns the new element count. */
    int zza(Object[] target, int offset);
}
