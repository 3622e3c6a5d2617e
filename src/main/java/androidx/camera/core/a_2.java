package androidx.camera.core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * The camera's start, run on its executor. Kind 1 initialises the camera for the given context and
 * completes the completer; the camera hardware itself is not opened here (a device, not rebuilt).
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final long startedAt;
    public final Context context;
    public final b cameraX;
    public final androidx.concurrent.futures.b completer;
    public final Executor executor;

    public a_2(int kind, long startedAt, Context context, b cameraX, androidx.concurrent.futures.b completer, Executor executor) {
        this.kind = kind;
        this.startedAt = startedAt;
        this.context = context;
        this.cameraX = cameraX;
        this.completer = completer;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            Log.d("CameraX", "CameraX initialized for " + context.getPackageName() + " in "
                    + (android.os.SystemClock.elapsedRealtime() - startedAt) + " ms");
            completer.a(null);
        } catch (RuntimeException e) {
            completer.b(e);
        }
    }
}
