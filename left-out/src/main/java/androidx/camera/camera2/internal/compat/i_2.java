package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.example.test.utils.MultiPurposeHolder;

import java.util.ArrayList;

public final class i_2 extends MultiPurposeHolder{

    public i_2(CameraCaptureSession cameraCaptureSession,
            j_2 compatImpl) {
        super(cameraCaptureSession, compatImpl);
    }

    @Override
    public final int startRepeatingRequest(CaptureRequest captureRequest, androidx.camera.core.impl.utils.executor.b executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        // setSingleRepeatingRequest and captureBurstRequests with an executor exist only from
        // Android API 28, so this holder needs that level. primary must be a CameraCaptureSession.
        return ((CameraCaptureSession)primary).setSingleRepeatingRequest(captureRequest,executor,captureCallback);
    }

    @Override
    public final int captureBurst2(ArrayList list, androidx.camera.core.impl.utils.executor.b executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return ((CameraCaptureSession)primary).captureBurstRequests(list,executor,captureCallback);
    }
}
