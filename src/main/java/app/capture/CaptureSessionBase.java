package app.capture;

/** A camera capture session; named in the log lines of its setup. */
public class CaptureSessionBase {
    @Override
    public String toString() {
        return "SyncCaptureSessionBase@" + Integer.toHexString(hashCode());
    }
}
