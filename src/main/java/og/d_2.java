package og;

import android.view.View;

/**
 * The settings a QR code camera screen gives its scanner before it starts: two groups of switches
 * (p and q) and the flashlight view (l).
 */
public final class d_2 {
    /** A group of on/off switches. */
    public static final class Switches {
        public boolean d;
        public boolean e;
    }

    public Switches p = new Switches();
    public Switches q = new Switches();
    public View l;
}
