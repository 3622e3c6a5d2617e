package camerahost;

import camera.CameraLogger;
import com.otaliastudios.cameraview.CameraView;

/**
 * Engine events for one CameraView: the engine reports through this object, which logs them
 * with logger and posts them to the view's listeners.
 */
public final class CameraCallbacks {
    public final CameraView view;
    public final CameraLogger logger;

    public CameraCallbacks(CameraView view) {
        this.view = view;
        this.logger = CameraLogger.create(CameraView.class.getSimpleName());
    }

    /** Reports an engine error; it is logged. */
    public void dispatchError(com.otaliastudios.cameraview.CameraException exception) {
        logger.log(1, "dispatchError", exception);
    }
}
