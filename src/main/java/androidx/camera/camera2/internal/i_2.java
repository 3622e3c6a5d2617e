package androidx.camera.camera2.internal;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A camera as the app drives it: its state e, the sessions still open (n), the last error code l
 * and the executor c that its work runs on. v and u mark a configure-and-close run in progress.
 */
public final class i_2 {
    /** The camera's states; the order matters to the code that switches on the ordinal. */
    public enum State {
        RELEASED, RELEASING, INITIALIZED, PENDING_OPEN, CLOSING, OPENING, REOPENING, OPENED
    }

    /** Schedules a new open after an error. */
    public final class Reopener {
        public void b() {
            c.execute(() -> I(true));
        }
    }

    public State e = State.INITIALIZED;
    public final Map<Object, Object> n = new LinkedHashMap<>();
    public int l;
    /** The open camera device; null once it has been closed. */
    public android.hardware.camera2.CameraDevice k;
    public boolean u;
    public boolean v;
    public final Executor c;
    public final Reopener i = new Reopener();
    /** The surface request waiting to be ended, if any. */
    public camera.SurfaceRequest x;
    public final TaskRunner a = new TaskRunner();

    /** Runs camera tasks on the camera's executor. */
    public final class TaskRunner {
        public boolean R(Runnable task) {
            c.execute(task);
            return true;
        }
    }

    /** The task that ends the given request. */
    public static Runnable v(camera.SurfaceRequest request) {
        return request::b;
    }

    public i_2(Executor executor) {
        this.c = executor;
    }

    public void s(String message, Throwable error) {
        Log.d("Camera2CameraImpl", message, error);
    }

    /** Ends a close: the camera is back in its initial state, or released when it was released. */
    public void t() {
        e = e == State.RELEASING ? State.RELEASED : State.INITIALIZED;
        l = 0;
    }

    /** Opens the camera; fromScheduledReopen tells a scheduled reopen from a first open. */
    public void I(boolean fromScheduledReopen) {
        if (!fromScheduledReopen) {
            l = 0;
        }
        e = State.OPENING;
    }

    public static String u(int errorCode) {
        switch (errorCode) {
            case 0:
                return "ERROR_NONE";
            case 1:
                return "ERROR_CAMERA_IN_USE";
            case 2:
                return "ERROR_MAX_CAMERAS_IN_USE";
            case 3:
                return "ERROR_CAMERA_DISABLED";
            case 4:
                return "ERROR_CAMERA_DEVICE";
            case 5:
                return "ERROR_CAMERA_SERVICE";
            default:
                return "UNKNOWN ERROR";
        }
    }
}
