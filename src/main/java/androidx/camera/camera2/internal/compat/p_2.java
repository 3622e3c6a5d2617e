package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

/** A camera device with the compat parameters its sessions are created with (a handler before API 28). */
public class p_2 {
    public final CameraDevice a;
    public final Object b;

    public p_2(CameraDevice device, Object params) {
        this.a = device;
        this.b = params;
    }
}
