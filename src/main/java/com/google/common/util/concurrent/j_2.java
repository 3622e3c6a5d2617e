package com.google.common.util.concurrent;

/**
 * A future completed from outside: j sets its value, l makes it follow another future and v
 * fails it with a throwable.
 */
public class j_2<V> extends AbstractFuture<V> implements h_2<V> {
    public boolean j(V value) {
        return set(value);
    }

    public boolean l(ListenableFuture<? extends V> future) {
        return setFuture(future);
    }

    public boolean v(@androidx.annotation.Nullable Throwable failure) {
        return setException(failure);
    }
}
