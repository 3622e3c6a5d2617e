package com.google.android.gms.internal.mlkit_vision_barcode;

import androidx.appcompat.widget.c0_2;

/**
 * Builds one barcode log event when the logger asks for it.
 */
public interface wf_2 {
    c0_2 zza();
}
