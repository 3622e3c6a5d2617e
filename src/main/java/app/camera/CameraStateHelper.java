package app.camera;

import androidx.camera.core.impl.h1_2;

/** Keeps the camera's quirks for the control that creates it. */
public final class CameraStateHelper {
    public final h1_2 quirks;

    public CameraStateHelper(h1_2 quirks) {
        this.quirks = quirks;
    }
}
