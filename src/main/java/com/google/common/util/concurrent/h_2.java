package com.google.common.util.concurrent;

/**
 * A future whose completion can be listened to.
 */
public interface h_2<V> extends ListenableFuture<V> {
}
