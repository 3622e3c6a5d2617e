package com.google.android.gms.internal.mlkit_vision_barcode;

import builders.OptionsBuilder;

/**
 * The finished details of a logged barcode event, taken from its builder.
 */
public final class yb_2 {
    public final zzrb options;

    public yb_2(OptionsBuilder builder) {
        this.options = builder.options;
    }
}
