package com.google.android.gms.internal.mlkit_vision_barcode;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether the app may use a Bluetooth connection (BLUETOOTH_CONNECT from Android 12 on). */
public final class kc_2 {
    private kc_2() {
    }

    /** False for a null context; before Android 12 no runtime grant is needed. */
    public static boolean a(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
