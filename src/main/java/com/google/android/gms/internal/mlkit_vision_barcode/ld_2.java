package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Image file helpers for the QR code scan of a picture. */
public final class ld_2 {
    private ld_2() {
    }

    /** Decodes the image file at path; null when it cannot be read as an image. */
    public static Bitmap e(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
