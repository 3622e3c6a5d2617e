// Stand-in for androidx.camera:camera-core's InitializationException (an AAR): the camera
// library could not start; the cause tells why.
package androidx.camera.core;

public class InitializationException extends Exception {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
