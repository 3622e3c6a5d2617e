package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Image formats of a detected frame as logged.
 */
public enum zzqi {
    UNKNOWN_FORMAT,
    NV16,
    NV21,
    YV12,
    YUV_420_888,
    BITMAP
}
