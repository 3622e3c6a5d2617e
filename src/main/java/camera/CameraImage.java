package camera;

import imageinfo.ImmutableInfo;

/** A camera image: its size and capture info; closing it hands its buffer back to the reader. */
public interface CameraImage extends AutoCloseable {
    int getWidth();

    int getHeight();

    ImmutableInfo getImageInfo();

    @Override
    void close();
}
