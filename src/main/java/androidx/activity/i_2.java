package androidx.activity;

import java.util.function.Consumer;

/**
 * Hands a result on to a future's completer; kind 3 is the result of providing a preview surface,
 * which completes the completer with it.
 */
public final class i_2 implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        ((androidx.concurrent.futures.b) target).a(result);
    }
}
