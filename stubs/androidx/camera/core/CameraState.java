// Stand-in for androidx.camera:camera-core (CameraState): the lifecycle states a camera reports.
package androidx.camera.core;

public abstract class CameraState {
    public enum Type {
        PENDING_OPEN,
        OPENING,
        OPEN,
        CLOSING,
        CLOSED
    }
}
