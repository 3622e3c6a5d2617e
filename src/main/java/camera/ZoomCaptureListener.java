package camera;

import android.hardware.camera2.TotalCaptureResult;

import app.camera.zoom.ZoomStateMachine;
import capture.CaptureCallback;
import app.core.ZoomImpl;

/** Hands each capture result to the zoom, so a pending ratio change completes once applied. */
public final class ZoomCaptureListener implements CaptureCallback {
    public final ZoomStateMachine machine;

    public ZoomCaptureListener(ZoomStateMachine machine) {
        this.machine = machine;
    }

    /** Stays registered: always false. */
    @Override
    public boolean onCaptureResult(TotalCaptureResult result) {
        ((ZoomImpl) machine.current).onCaptureCompleted(result);
        return false;
    }
}
