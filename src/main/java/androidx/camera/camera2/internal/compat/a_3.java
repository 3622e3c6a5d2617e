package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/**
 * Stores the onCaptureStarted arguments so the call can run later. The holder's c field must be a
 * CaptureCallback, or run throws ClassCastException.
 */
public final class a_3 implements Runnable {
    public final e_2 a;
    public final CameraCaptureSession b;
    public final CaptureRequest c;
    public final long d;
    public final long e;

    public a_3(e_2 holder,CameraCaptureSession session,CaptureRequest request,long timestamp,long frameNumber) {
        this.a = holder;
        this.b = session;
        this.c = request;
        this.d = timestamp;
        this.e = frameNumber;
    }

    @Override
    public final void run() {
        ((CameraCaptureSession.CaptureCallback)a.c).onCaptureStarted(b,c,d,e);
    }
}
