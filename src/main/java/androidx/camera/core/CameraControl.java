package androidx.camera.core;

/** Camera controls; an operation replaced or cut short fails with OperationCanceledException. */
public interface CameraControl {
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
