package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/** A message or a message builder of the app's message runtime. */
public interface c1_2 {
}
