package androidx.concurrent.futures;

import java.util.concurrent.CompletableFuture;

/**
 * The completer a resolver gets for its future: a sets the value and b the failure. Only the
 * first of them counts; each returns whether it was the one that completed the future.
 */
public final class b {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public final boolean a(Object value) {
        return future.complete(value);
    }

    public final boolean b(Throwable failure) {
        return future.completeExceptionally(failure);
    }
}
