package androidx.camera.core.processing.util;

/** GL helpers of the camera's frame processing. */
public final class GLUtils {
    private GLUtils() {
    }

    /** The kind of frames a GL program samples. */
    public enum InputFormat {
        DEFAULT,
        YUV
    }
}
