package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/** The layout of a message type: its default instance, the encoded layout and the objects it names. */
public final class j1_2 {
    public final l0_2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public j1_2(l0_2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
