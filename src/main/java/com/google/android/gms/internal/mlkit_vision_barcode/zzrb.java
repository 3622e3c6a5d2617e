package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Outcome codes logged for a barcode detection.
 */
public enum zzrb {
    NO_ERROR,
    MODEL_NOT_DOWNLOADED,
    UNKNOWN_ERROR;

    /** The code a detection reports: its place in this list. */
    public int zza() {
        return ordinal();
    }
}
