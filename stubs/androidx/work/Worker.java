// Stand-in for androidx.work:work-runtime (Worker): runs doWork on WorkManager's background thread.
package androidx.work;

import android.content.Context;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class Worker extends ListenableWorker {
    /** The future startWork answers with; it takes doWork's result. */
    public final SettableFuture<Result> f = SettableFuture.create();

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = f;
        getParams().getBackgroundExecutor().execute(() -> {
            try {
                future.set(doWork());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }
}
