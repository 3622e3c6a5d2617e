package og;

/**
 * The analyzer that hands each camera frame to the camera scan it belongs to.
 */
public final class b {
    public final d_2 scan;

    public b(d_2 scan) {
        this.scan = scan;
    }
}
