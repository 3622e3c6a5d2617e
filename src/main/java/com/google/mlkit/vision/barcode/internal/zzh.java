package com.google.mlkit.vision.barcode.internal;

/** The app's short name for the barcode scanner a detection result comes from. */
public class zzh {
}
