package e0;

import androidx.camera.core.impl.g0_2;
import androidx.camera.core.impl.h_2;

/**
 * One edge of the processing graph: the stream spec g, whether the camera transform applies (c),
 * the surface l its consumer draws into, and the output handed to it once linked (j).
 */
public final class l_2 {
    public final h_2 g;
    public final boolean c;
    public final g0_2 l = new g0_2();
    public boolean j;
    public j_2 output;
    private boolean closed;

    public l_2(h_2 g, boolean c) {
        this.g = g;
        this.c = c;
    }

    /** Throws once the edge is closed. */
    public void a() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }

    /** Closes the edge and gives back its surface. */
    public void b() {
        if (closed) {
            return;
        }
        closed = true;
        l.b();
    }
}
