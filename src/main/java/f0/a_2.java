package f0;

import android.graphics.Rect;

/** The two outputs of a dual-camera stream: a from the primary camera, b from the secondary. */
public final class a_2 {
    public final Config a;
    public final Config b;

    public a_2(Config a, Config b) {
        this.a = a;
        this.b = b;
    }

    /** One output: its format (c), crop (d), rotation in degrees (f) and mirroring (g). */
    public static final class Config {
        public final int c;
        public final Rect d;
        public final int f;
        public final boolean g;

        public Config(int c, Rect d, int f, boolean g) {
            this.c = c;
            this.d = d;
            this.f = f;
            this.g = g;
        }
    }
}
