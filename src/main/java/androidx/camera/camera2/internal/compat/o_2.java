package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

/**
 * Hands camera device state events on to the wrapped callback b.
 */
public final class o_2 {
    public final CameraDevice.StateCallback b;

    public o_2(CameraDevice.StateCallback b) {
        this.b = b;
    }
}
