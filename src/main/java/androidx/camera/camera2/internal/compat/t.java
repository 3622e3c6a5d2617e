/*
 * Pairs the system CameraManager with the Handler that its callbacks are to run on. The factory a
 * looks up the manager through the context's camera service and keeps the given handler as it is.
 */
package androidx.camera.camera2.internal.compat;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

/** The system camera manager with the handler its callbacks run on. */
public final class t {
    public final CameraManager manager;
    public final Handler handler;

    public t(CameraManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    public static t a(Context context, Handler handler) {
        return new t((CameraManager) context.getSystemService(Context.CAMERA_SERVICE), handler);
    }
}
