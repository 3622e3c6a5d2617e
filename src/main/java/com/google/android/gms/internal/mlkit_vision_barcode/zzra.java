package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Which barcode model a scanner uses.
 */
public enum zzra {
    TYPE_UNKNOWN,
    TYPE_THIN,
    TYPE_THICK
}
