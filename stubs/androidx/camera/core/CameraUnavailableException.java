// Stand-in for androidx.camera:camera-core's CameraUnavailableException (an AAR): a camera that
// cannot be used, with the reason code.
package androidx.camera.core;

public class CameraUnavailableException extends Exception {
    private final int reason;

    public CameraUnavailableException(int reason) {
        this.reason = reason;
    }

    public CameraUnavailableException(int reason, String message) {
        super(message);
        this.reason = reason;
    }

    public CameraUnavailableException(int reason, Throwable cause) {
        super(cause);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
