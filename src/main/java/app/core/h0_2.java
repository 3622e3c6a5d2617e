package app.core;

import androidx.camera.core.impl.utils.executor.b;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The capture sessions of one camera: c the open ones, d those closing and e those being
 * created, all guarded by lock b; session callbacks run on executor a.
 */
public final class h0_2 {
    public final b a;
    public final Object b = new Object();
    public final LinkedHashSet<o0_2> c = new LinkedHashSet<>();
    public final LinkedHashSet<o0_2> d = new LinkedHashSet<>();
    public final LinkedHashSet<o0_2> e = new LinkedHashSet<>();

    public h0_2(b executor) {
        this.a = executor;
    }

    /** A session whose open failed is no longer being created. */
    public void onSessionFailed(o0_2 session) {
        synchronized (b) {
            e.remove(session);
        }
    }

    /** Every session, each once: those being created, then the open and the closing ones. */
    public ArrayList<o0_2> l() {
        LinkedHashSet<o0_2> all = new LinkedHashSet<>();
        synchronized (b) {
            all.addAll(e);
            all.addAll(c);
            all.addAll(d);
        }
        return new ArrayList<>(all);
    }
}
