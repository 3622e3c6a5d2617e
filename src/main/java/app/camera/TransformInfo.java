package app.camera;

/** How the camera frames reach a surface; hasCameraTransform tells whether the camera rotates them. */
public final class TransformInfo {
    public final boolean hasCameraTransform;

    public TransformInfo(boolean hasCameraTransform) {
        this.hasCameraTransform = hasCameraTransform;
    }
}
