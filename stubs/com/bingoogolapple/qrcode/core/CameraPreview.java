// Stand-in for BGAQRCode's (com.bingoogolapple) CameraPreview: where the camera picture would
// show. No camera is opened here (a device is not rebuilt), so it never previews.
package com.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class CameraPreview extends View {
    public CameraPreview(Context context) {
        super(context);
    }

    /** Whether the camera preview is running. */
    public boolean c() {
        return false;
    }
}
