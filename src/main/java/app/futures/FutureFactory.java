package app.futures;

import com.google.common.util.concurrent.h_2;

/** Makes futures that are already done. */
public final class FutureFactory {
    private FutureFactory() {
    }

    public static <V> h_2<V> immediate(V value) {
        return new ImmediateFuture<>(value, 0);
    }
}
