package v;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.v_2;

/** Where one output's frames come from: input size, crop, camera (null without one), rotation, mirroring. */
public final class i_2 {
    public final Size inputSize;
    public final Rect cropRect;
    public final v_2 camera;
    public final int rotationDegrees;
    public final boolean mirroring;

    public i_2(Size inputSize, Rect cropRect, v_2 camera, int rotationDegrees, boolean mirroring) {
        this.inputSize = inputSize;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
