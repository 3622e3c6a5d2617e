package engine;

import android.hardware.camera2.CaptureRequest;

import app.camera.CameraEngine;
import camerahost.CameraCallbacks;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;

/**
 * Camera engine on the camera2 API. Like CameraEngine it opens no session: requestBuilder stays
 * null until one is set, and applyRequest has no session to send the request to.
 */
public class ModernCameraEngine extends CameraEngine {
    public CaptureRequest.Builder requestBuilder;

    public ModernCameraEngine(CameraCallbacks callback) {
        super(callback);
    }

    public boolean applyWhiteBalance(CaptureRequest.Builder builder, WhiteBalance whiteBalance) {
        if (builder == null) {
            return false;
        }
        int mode;
        switch (whiteBalance) {
            case INCANDESCENT:
                mode = CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT;
                break;
            case FLUORESCENT:
                mode = CaptureRequest.CONTROL_AWB_MODE_FLUORESCENT;
                break;
            case DAYLIGHT:
                mode = CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT;
                break;
            case CLOUDY:
                mode = CaptureRequest.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT;
                break;
            default:
                mode = CaptureRequest.CONTROL_AWB_MODE_AUTO;
                break;
        }
        builder.set(CaptureRequest.CONTROL_AWB_MODE, mode);
        return true;
    }

    public boolean applyHdr(CaptureRequest.Builder builder, Hdr hdr) {
        if (builder == null) {
            return false;
        }
        builder.set(CaptureRequest.CONTROL_SCENE_MODE,
                hdr == Hdr.ON ? CaptureRequest.CONTROL_SCENE_MODE_HDR : CaptureRequest.CONTROL_SCENE_MODE_DISABLED);
        return true;
    }

    /** Sends requestBuilder to the capture session; this engine has none. */
    public void applyRequest() {
        LOGGER.log(1, "applyRequest:", "no capture session");
    }
}
