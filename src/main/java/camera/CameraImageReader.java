package camera;

import androidx.camera.core.impl.q0_2;

/** A camera image reader whose acquired images are camera images. */
public interface CameraImageReader extends q0_2 {
    @Override
    CameraImage a();

    @Override
    CameraImage g();
}
