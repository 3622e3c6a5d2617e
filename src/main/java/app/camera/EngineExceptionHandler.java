/*
 * Routes any exception escaping a thread that uses this handler into CameraEngine.handleException,
 * with true as its last argument.
 */
package app.camera;

public final class EngineExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final CameraEngine engine;

    public EngineExceptionHandler(CameraEngine cameraEngine) {
        this.engine = cameraEngine;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        CameraEngine.handleException(this.engine, th, true);
    }
}
