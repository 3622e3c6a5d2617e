/*
 * Futures.getDone reads the result without blocking, so run belongs after the future completes;
 * onSuccess sits outside the try, so an exception it throws is not turned into onFailure.
 */
package z;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Run when the future is done: hands its value, or the cause of its failure, to the callback. */
public final class h_2<V> implements Runnable {
    public final int kind;
    public final Future<V> future;
    public final FutureCallback<? super V> callback;

    public h_2(int kind, Future<V> future, FutureCallback<? super V> callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        V value;
        try {
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
