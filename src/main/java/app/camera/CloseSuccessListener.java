package app.camera;

import camera.CameraLogger;
import com.google.common.util.concurrent.e_2;
import camerahost.CameraCallbacks;
import app.tasks2.SuccessListener;
import com.otaliastudios.cameraview.CameraView;

/**
 * Runs after a close succeeds: logs "dispatchOnCameraClosed", then posts the camera-listener
 * dispatch (e_2 kind 26) through cameraView.j instead of calling back inline.
 */
public final class CloseSuccessListener implements SuccessListener {
    public final CameraEngine engine;

    public CloseSuccessListener(CameraEngine cameraEngine) {
        this.engine = cameraEngine;
    }

    @Override
    public void onSuccess(Object result) {
        CameraCallbacks switchRequest = this.engine.callback;
        Object[] objArr = new Object[1];
        objArr[0] = "dispatchOnCameraClosed";
        ((CameraLogger) switchRequest.logger).log(1, objArr);
        ((CameraView) switchRequest.view).j.post(new e_2(switchRequest, 26, null, false));
    }
}
