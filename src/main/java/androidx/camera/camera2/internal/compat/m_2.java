package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

/** A camera's characteristics: a(key) reads one of them, b holds the CameraCharacteristics. */
public final class m_2 {
    public final Holder b;

    public m_2(CameraCharacteristics characteristics) {
        this.b = new Holder(characteristics);
    }

    /** The value the camera reports for key, or null when it reports none. */
    public <T> T a(CameraCharacteristics.Key<T> key) {
        return ((CameraCharacteristics) b.target).get(key);
    }

    public static final class Holder {
        public final Object target;

        Holder(Object target) {
            this.target = target;
        }
    }
}
