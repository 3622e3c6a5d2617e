/*
 * Forwards one CameraCaptureSession.StateCallback event for a session, chosen by the int given at
 * construction. The values are 0 for onActive, 1 for onClosed, 2 for onCaptureQueueEmpty, 3 for
 * onConfigured and 4 for onReady. Any other value calls onConfigureFailed. The callback is cast
 * from the holder's field b on each run.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class f_2 implements Runnable {
    /**
     * Event code; it is not range-checked, so an unexpected value falls through to
     * onConfigureFailed.
     */
    public final int a;
    public final h_2 b;
    public final CameraCaptureSession c;

    public f_2(h_2 holder,CameraCaptureSession session,int i) {
        this.a = i;
        this.b = holder;
        this.c = session;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((CameraCaptureSession.StateCallback) this.b.b).onActive(c);
                return;
            case 1:
                ((CameraCaptureSession.StateCallback) this.b.b).onClosed(c);
                return;
            case 2:
                ((CameraCaptureSession.StateCallback) this.b.b).onCaptureQueueEmpty(c);
                return;
            case 3:
                ((CameraCaptureSession.StateCallback) this.b.b).onConfigured(c);
                return;
            case 4:
                ((CameraCaptureSession.StateCallback) this.b.b).onReady(c);
                return;
            // Catch-all: codes 5 and above, as well as negative codes, land here.
            default:
                ((CameraCaptureSession.StateCallback) this.b.b).onConfigureFailed(c);
                return;
        }
    }
}
