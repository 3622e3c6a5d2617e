package camera;

/**
 * What the opened camera supports, handed to listeners when it opens.
 */
public final class CameraOptions {
}
