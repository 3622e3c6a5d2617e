package app.core;

import android.hardware.camera2.CameraDevice;

/** A camera state callback that does nothing; a combined callback leaves it out. */
public final class v_2 extends CameraDevice.StateCallback {
    @Override
    public void onOpened(CameraDevice camera) {
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
    }

    @Override
    public void onError(CameraDevice camera, int error) {
    }
}
