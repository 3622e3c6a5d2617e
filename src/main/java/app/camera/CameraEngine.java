package app.camera;

import app.preview.CameraPreview;
import app.tasks2.TaskImpl;
import camera.CameraLogger;
import camerahost.CameraCallbacks;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.controls.Facing;

/**
 * Stand-in for the camera engine behind CameraView. A camera is a device and is not rebuilt:
 * this engine finds no camera for any facing, so the open step fails with CameraException(REASON_NO_CAMERA),
 * and every other step completes at once without touching hardware. Errors reach callback's
 * view through handleException.
 */
public class CameraEngine {
    public static final CameraLogger LOGGER = CameraLogger.create(CameraEngine.class.getSimpleName());

    public final CameraCallbacks callback;
    public Facing facing = Facing.BACK;
    public CameraPreview controller;

    public CameraEngine(CameraCallbacks callback) {
        this.callback = callback;
    }

    /** Posts error to the view's thread, where ActionRunnable decides how to handle it. */
    public static void handleException(CameraEngine engine, Throwable error, boolean uncaught) {
        if (uncaught) {
            LOGGER.log(3, "EXCEPTION:", "Handler thread is gone. Replacing.");
        }
        engine.callback.view.j.post(new ActionRunnable(0, engine, error));
    }

    public boolean hasCamera(Facing facing) {
        return false;
    }

    public TaskImpl createSession() {
        return done();
    }

    public TaskImpl startPreview() {
        return done();
    }

    public TaskImpl openCamera() {
        if (!hasCamera(facing)) {
            handleException(this, new CameraException(CameraException.REASON_NO_CAMERA), false);
        }
        return done();
    }

    public TaskImpl startBind() {
        return done();
    }

    public TaskImpl closeSession() {
        return done();
    }

    public TaskImpl stopEngine() {
        return done();
    }

    /** Drops the preview; unrecoverable tells whether the engine may start again. */
    public void destroy(int depth, boolean unrecoverable) {
        LOGGER.log(1, "DESTROY:", "depth", depth, "unrecoverable", unrecoverable);
        controller = null;
    }

    private static TaskImpl done() {
        TaskImpl task = new TaskImpl();
        task.setResult(null);
        return task;
    }
}
