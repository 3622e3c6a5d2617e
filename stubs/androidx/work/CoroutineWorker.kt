// Stand-in for androidx.work:work-runtime-ktx (CoroutineWorker): a worker whose doWork suspends.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.runBlocking

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result

    final override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        backgroundExecutor().execute {
            try {
                future.set(runBlocking { doWork() })
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        return future
    }

    private fun backgroundExecutor() = params.backgroundExecutor
}
