package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

/** The camera device from API 28, where sessions take an executor and need no handler. */
public final class q_2 extends p_2 {
    public q_2(CameraDevice device, Object params) {
        super(device, params);
    }
}
