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
    /** For the camera: owner b, preview view c, analysis executor d, provider future f, bound camera g, sizes h. */
    public Object b;
    public androidx.camera.view.PreviewView c;
    public java.util.concurrent.Executor d;
    public java.util.concurrent.Future<?> f;
    public Object g;
    public Sizes h = new Sizes();

    /** The aspect ratio strategy c, the preview size d and the analysis size e. */
    public static final class Sizes {
        public Object c;
        public Object d;
        public Object e;
    }
}
