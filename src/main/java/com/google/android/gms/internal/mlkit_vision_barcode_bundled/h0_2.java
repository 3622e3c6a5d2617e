package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/** Builds a message: starts from a new instance of the default instance's type. */
public class h0_2 {
    public final l0_2 defaultInstance;
    public l0_2 instance;

    public h0_2(l0_2 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (l0_2) defaultInstance.m(4, null);
    }
}
