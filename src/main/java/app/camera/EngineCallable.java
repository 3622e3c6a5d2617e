/*
 * Wraps one camera engine step as a Callable so it can run later on whatever executor takes it.
 * The action code chosen at construction picks which engine method call runs and returns, and any
 * value other than 0 to 4 stops the engine.
 */
package app.camera;

import app.preview.CameraPreview;
import app.tasks2.TaskImpl;
import com.otaliastudios.cameraview.CameraException;

import java.util.concurrent.Callable;

public final class EngineCallable implements Callable {
    /**
     * Selects the step: 0 creates the session, 1 starts preview, 2 opens the camera, 3 starts
     * binding, 4 closes the session.
     */
    public final int action;
    public final CameraEngine engine;

    public EngineCallable(CameraEngine cameraEngine, int action) {
        this.action = action;
        this.engine = cameraEngine;
    }

    @Override
    public final Object call() {
        TaskImpl task;
        switch (this.action) {
            case 0:
                return this.engine.createSession();
            case 1:
                return this.engine.startPreview();
            case 2:
                CameraEngine cameraEngine = this.engine;
                // The camera is opened only if one exists for the current facing; otherwise the
                // step fails with CameraException(REASON_NO_CAMERA).
                if (cameraEngine.hasCamera(cameraEngine.facing)) {
                    return this.engine.openCamera();
                }
                CameraEngine.LOGGER.log(3, "onStartEngine:", "No camera available for facing", cameraEngine.facing);
                throw new CameraException(CameraException.REASON_NO_CAMERA);
            case 3:
                return this.engine.startBind();
            case 4:
                CameraEngine cameraEngine2 = this.engine;
                CameraPreview controller = cameraEngine2.controller;
                // Without a controller that has a surface, an already completed TaskImpl is
                // returned, so anything chained on the result proceeds without closing a session.
                if (controller != null && controller.hasSurface()) {
                    task = cameraEngine2.closeSession();
                } else {
                    task = new TaskImpl();
                    task.complete();
                }
                return task;
            default:
                return this.engine.stopEngine();
        }
    }
}
