package com.google.android.gms.internal.mlkit_vision_common;

import java.util.concurrent.CompletableFuture;

import future.CompleterResolver;

/** Makes a future that a resolver completes: the resolver gets the completer and starts the work. */
public final class c0_2 {
    private c0_2() {
    }

    public static CompletableFuture<Object> a(CompleterResolver resolver) {
        androidx.concurrent.futures.b completer = new androidx.concurrent.futures.b();
        try {
            resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.b(e);
        }
        return completer.future;
    }
}
