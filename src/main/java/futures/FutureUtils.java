package futures;

import androidx.concurrent.futures.b;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Hands a future's outcome on to a completer once the future is done, on the executor.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** With propagateCancellation, cancelling the completer's future cancels the source too. */
    public static void propagate(boolean propagateCancellation, ListenableFuture<?> source, b completer, Executor executor) {
        if (propagateCancellation) {
            completer.future.whenComplete((value, error) -> {
                if (completer.future.isCancelled()) {
                    source.cancel(true);
                }
            });
        }
        source.addListener(() -> {
            try {
                completer.a(source.get());
            } catch (ExecutionException error) {
                completer.b(error.getCause());
            } catch (CancellationException | InterruptedException error) {
                completer.b(error);
            }
        }, executor);
    }
}
