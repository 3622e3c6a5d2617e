package app.futures;

import com.google.common.util.concurrent.j_2;

/** A future that is done at once: kind 1 fails with the given throwable, any other kind holds value. */
public final class ImmediateFuture<V> extends j_2<V> {
    @SuppressWarnings("unchecked")
    public ImmediateFuture(Object value, int kind) {
        if (kind == 1) {
            v((Throwable) value);
        } else {
            j((V) value);
        }
    }
}
