package com.google.android.gms.internal.mlkit_vision_barcode;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;

/**
 * Runs a job now and gives its outcome as a future: its result, or the exception it threw.
 */
public final class lf_2 {
    private lf_2() {
    }

    public static <V> ListenableFuture<V> a(Callable<V> job) {
        try {
            return Futures.immediateFuture(job.call());
        } catch (Exception error) {
            return Futures.immediateFailedFuture(error);
        }
    }
}
