package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Names of the barcode events that are logged.
 */
public enum zzrc {
    ON_DEVICE_BARCODE_DETECT,
    ON_DEVICE_BARCODE_LOAD,
    ON_DEVICE_BARCODE_CLOSE,
    AGGREGATED_ON_DEVICE_BARCODE_DETECTION
}
