package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Outcome codes logged for a barcode detection.
 */
public enum zzrb {
    NO_ERROR,
    MODEL_NOT_DOWNLOADED,
    UNKNOWN_ERROR
}
