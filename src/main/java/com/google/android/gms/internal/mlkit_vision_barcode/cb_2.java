package com.google.android.gms.internal.mlkit_vision_barcode;

import com.example.test.utils.PairHolder;

/** The app's short name for the logged record of a detected image: its format (first) and byte size (second). */
public final class cb_2 {
    public final PairHolder info;

    public cb_2(PairHolder info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "ImageInfo{format=" + info.first + ", size=" + info.second + "}";
    }
}
