package capture;

import android.hardware.camera2.TotalCaptureResult;

/**
 * Sees each capture result; returns true once it needs no more.
 */
public interface CaptureCallback {
    boolean onCaptureResult(TotalCaptureResult result);
}
