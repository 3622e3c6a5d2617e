package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Future helpers.
 */
public final class f_2 {
    private f_2() {
    }

    /** The value of a future that is already done; its failure is rethrown wrapped. */
    public static <V> V b(Future<V> future) throws ExecutionException {
        return Futures.getDone(future);
    }
}
