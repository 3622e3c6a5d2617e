// Stand-in for CameraView's (com.otaliastudios) CameraException: a camera failure with its reason.
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    public static final int REASON_UNKNOWN = 0;
    public static final int REASON_FAILED_TO_CONNECT = 1;
    public static final int REASON_FAILED_TO_START_PREVIEW = 2;
    public static final int REASON_DISCONNECTED = 3;
    public static final int REASON_PICTURE_FAILED = 4;
    public static final int REASON_VIDEO_FAILED = 5;
    public static final int REASON_NO_CAMERA = 6;

    private final int reason;

    public CameraException(Throwable cause) {
        this(cause, REASON_UNKNOWN);
    }

    public CameraException(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
    }

    public CameraException(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }

    /** Failures that leave no working camera behind. */
    public boolean isUnrecoverable() {
        return reason == REASON_FAILED_TO_CONNECT || reason == REASON_FAILED_TO_START_PREVIEW
                || reason == REASON_DISCONNECTED;
    }
}
