package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Barcode formats a scanner can be asked for.
 */
public enum zzvw {
    CODE_128,
    CODE_39,
    CODE_93,
    CODABAR,
    DATA_MATRIX,
    EAN_13,
    EAN_8,
    ITF,
    QR_CODE,
    UPC_A,
    UPC_E,
    PDF417,
    AZTEC
}
