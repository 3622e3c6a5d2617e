// Stand-in for Google Play services' bitmap transfer holder (com.google.android.gms:play-services-basement, an AAR). A sign-in and
// services stack is not rebuilt: this holds the values the app's code passes and reads.
package com.google.android.gms.common.data;

import android.os.ParcelFileDescriptor;

public class BitmapTeleporter {
    private final int versionCode;
    private final ParcelFileDescriptor descriptor;
    private final int type;

    public BitmapTeleporter(int versionCode, ParcelFileDescriptor descriptor, int type) {
        this.versionCode = versionCode;
        this.descriptor = descriptor;
        this.type = type;
    }

    public ParcelFileDescriptor getDescriptor() {
        return descriptor;
    }

    public int getType() {
        return type;
    }
}
