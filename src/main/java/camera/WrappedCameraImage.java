package camera;

import android.util.Size;

import imageinfo.ImmutableInfo;

/** An image handed on under its own size and capture info; closing it closes the image it wraps. */
public final class WrappedCameraImage implements CameraImage {
    private final CameraImage image;
    private final Size size;
    private final ImmutableInfo info;

    public WrappedCameraImage(CameraImage image, Size size, ImmutableInfo info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ImmutableInfo getImageInfo() {
        return info;
    }

    @Override
    public void close() {
        image.close();
    }
}
