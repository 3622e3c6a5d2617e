package com.google.android.gms.internal.mlkit_vision_barcode;

/** The result an image pick step hands to the next one: a picked, taken or cropped image. */
public abstract class m1_2 {
}
