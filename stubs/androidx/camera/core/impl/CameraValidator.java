// Stand-in for androidx.camera:camera-core's CameraValidator (an AAR): only its exception for a
// camera list that does not hold the cameras expected.
package androidx.camera.core.impl;

public final class CameraValidator {
    private CameraValidator() {
    }

    public static class CameraIdListIncorrectException extends Exception {
        public CameraIdListIncorrectException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
