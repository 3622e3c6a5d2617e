package cameralisteners;

/**
 * Listens to a CameraView's events; the view keeps its listeners in its list r.
 */
public interface CameraEventListener {
}
