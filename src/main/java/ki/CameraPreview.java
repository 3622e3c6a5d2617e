package ki;

import android.view.View;

import camera.CameraLogger;

/**
 * A camera preview surface: the size of the frames that come in and of the view that shows
 * them. cropping tells whether the view is scaled past its bounds to keep the frames' ratio.
 */
public abstract class CameraPreview {
    public static final CameraLogger LOG = CameraLogger.create("CameraPreview");

    public View view;
    public int inputWidth;
    public int inputHeight;
    public int outputWidth;
    public int outputHeight;
    public boolean cropping;
}
