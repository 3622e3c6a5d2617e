package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraManager;

/** A camera availability callback that the camera manager's events are handed on to (b). */
public final class s_2 {
    public final CameraManager.AvailabilityCallback b;

    public s_2(CameraManager.AvailabilityCallback callback) {
        this.b = callback;
    }
}
