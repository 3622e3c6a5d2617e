// Stand-in for CameraX (androidx.camera:camera-core): the result of one capture, called members only.
package androidx.camera.core.impl;

import android.hardware.camera2.CaptureResult;

public interface CameraCaptureResult {
    CameraCaptureMetaData.AfState getAfState();

    CameraCaptureMetaData.AwbState getAwbState();

    CameraCaptureMetaData.AeState getAeState();

    long getTimestamp();

    TagBundle getTagBundle();

    default CaptureResult getCaptureResult() {
        return null;
    }
}
