package options;

import android.hardware.camera2.CaptureRequest;
import androidx.camera.core.impl.c1_2;

/**
 * Camera2 options for one capture request; optionOf names the option that sets a request key.
 */
public final class CaptureOptions {
    public final c1_2 config;
    public final int tag;

    public CaptureOptions(c1_2 config, int tag) {
        this.config = config;
        this.tag = tag;
    }

    public static String optionOf(CaptureRequest.Key<?> key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
