package v;

import java.util.LinkedHashSet;

/**
 * Picks the camera to open: a holds the filters that the cameras are passed through.
 */
public final class q_2 {
    public final LinkedHashSet<Object> a;

    public q_2(LinkedHashSet<Object> a) {
        this.a = a;
    }
}
