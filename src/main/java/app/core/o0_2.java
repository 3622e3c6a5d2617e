package app.core;

import androidx.camera.core.impl.g0_2;

import java.util.List;

/**
 * An open capture session: under lock a it holds the surfaces k it uses; u is told when the
 * session has ended. c is its own closed callback.
 */
public class o0_2 implements p.o0_2 {
    public final Object a = new Object();
    public List<g0_2> k;
    public final Ending u;
    /** The camera's sessions, this one among them; set by whoever opens it. */
    public h0_2 repository;

    public o0_2(List<g0_2> surfaces, Ending ending) {
        this.k = surfaces;
        this.u = ending;
    }

    /** Gives back the surfaces the session still holds. */
    @Override
    public void c(p.o0_2 session) {
        synchronized (a) {
            if (k != null) {
                for (g0_2 surface : k) {
                    surface.b();
                }
                k = null;
            }
        }
        u.h();
    }

    /** Told once the session has ended. */
    public interface Ending {
        void h();
    }
}
