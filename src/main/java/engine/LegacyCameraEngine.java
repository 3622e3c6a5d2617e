/*
 * Turns cameraview's white balance, flash and HDR choices into android.hardware.Camera parameter
 * strings. Each apply method picks a constant, and the shared apply helper then writes it only if
 * the camera lists it as supported. These methods change only the Camera.Parameters object they
 * are given, never the camera field.
 */
package engine;

import android.hardware.Camera;

import app.camera.CameraEngine;
import camerahost.CameraCallbacks;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;

/**
 * Camera engine on the android.hardware.Camera API. Like CameraEngine it opens no camera, so
 * camera stays null until one is set; the apply methods write a setting into the given
 * parameters and tell whether the camera supports it.
 */
public class LegacyCameraEngine extends CameraEngine {
    public Camera camera;

    public LegacyCameraEngine(CameraCallbacks callback) {
        super(callback);
    }

    public boolean applyWhiteBalance(Camera.Parameters parameters, WhiteBalance whiteBalance) {
        String value;
        // Any white balance not named here, such as AUTO, falls to WHITE_BALANCE_AUTO. A null
        // argument throws a NullPointerException at the switch.
        switch (whiteBalance) {
            case INCANDESCENT:
                value = Camera.Parameters.WHITE_BALANCE_INCANDESCENT;
                break;
            case FLUORESCENT:
                value = Camera.Parameters.WHITE_BALANCE_FLUORESCENT;
                break;
            case DAYLIGHT:
                value = Camera.Parameters.WHITE_BALANCE_DAYLIGHT;
                break;
            case CLOUDY:
                value = Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT;
                break;
            default:
                value = Camera.Parameters.WHITE_BALANCE_AUTO;
                break;
        }
        // The value is assigned once on every path, so the setter lambda can capture it.
        return apply(parameters.getSupportedWhiteBalance(), value, () -> parameters.setWhiteBalance(value));
    }

    public boolean applyFlash(Camera.Parameters parameters, Flash flash) {
        String value;
        // Any other flash value, including OFF, becomes FLASH_MODE_OFF. A null argument throws at
        // the switch.
        switch (flash) {
            case ON:
                value = Camera.Parameters.FLASH_MODE_ON;
                break;
            case AUTO:
                value = Camera.Parameters.FLASH_MODE_AUTO;
                break;
            case TORCH:
                value = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            default:
                value = Camera.Parameters.FLASH_MODE_OFF;
                break;
        }
        return apply(parameters.getSupportedFlashModes(), value, () -> parameters.setFlashMode(value));
    }

    public boolean applyHdr(Camera.Parameters parameters, Hdr hdr) {
        // Uses a plain comparison rather than a switch, so a null hdr selects SCENE_MODE_AUTO
        // instead of throwing.
        String value = hdr == Hdr.ON ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO;
        return apply(parameters.getSupportedSceneModes(), value, () -> parameters.setSceneMode(value));
    }

    private static boolean apply(java.util.List<String> supported, String value, Runnable set) {
        // Camera.Parameters returns null from its supported-list getters when the camera lacks the
        // feature. Both a null list and an unlisted value give false and leave the parameters
        // unchanged.
        if (supported == null || !supported.contains(value)) {
            return false;
        }
        // The setter runs only after the check passes, so an unsupported value is never written.
        set.run();
        return true;
    }
}
