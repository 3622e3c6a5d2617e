package app.preview;

/**
 * The surface a camera draws its preview on; hasSurface tells whether it is ready.
 */
public class CameraPreview {
    public Object surface;

    public boolean hasSurface() {
        return surface != null;
    }
}
