package androidx.camera.camera2.internal;

import com.google.common.util.concurrent.h_2;
import com.google.common.util.concurrent.j_2;
import java.util.ArrayList;
import java.util.List;

/**
 * A capture session: a is the lock that guards its state, k the completer of its release, set at
 * most once. b holds the capture requests waiting to be issued; h issues a batch of them.
 */
public class m_2 {
    public final Object a = new Object();
    public androidx.concurrent.futures.b k;
    public final List<Object> b = new ArrayList<>();
    public final List<Object> issued = new ArrayList<>();
    public boolean closed;

    /** Issues the given requests in order; a closed session issues none. */
    public void h(List<?> requests) {
        synchronized (a) {
            if (!closed) {
                issued.addAll(requests);
            }
        }
    }

    /** Closes the session, so no further requests are issued. */
    public void a() {
        synchronized (a) {
            closed = true;
        }
    }

    /** Releases the session; the returned future completes when its release completer does. */
    public h_2<Object> l() {
        j_2<Object> released = new j_2<>();
        synchronized (a) {
            closed = true;
            if (k == null) {
                k = new androidx.concurrent.futures.b();
            }
            k.a(null);
            k.future.whenComplete((value, failure) -> {
                if (failure != null) {
                    released.v(failure);
                } else {
                    released.j(value);
                }
            });
        }
        return released;
    }
}
