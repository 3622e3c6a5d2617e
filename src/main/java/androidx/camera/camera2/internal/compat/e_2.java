package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Hands capture events on to the wrapped callback c, each on the thread b posts it to.
 */
public final class e_2 {
    public final CameraCaptureSession.CaptureCallback c;
    /** The completer told when the request this listener follows is done. */
    public androidx.concurrent.futures.b b;

    public e_2(CameraCaptureSession.CaptureCallback c) {
        this.c = c;
    }
}
