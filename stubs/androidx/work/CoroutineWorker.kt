// Stand-in for androidx.work:work-runtime-ktx (CoroutineWorker): a worker whose doWork suspends.
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result

    /** The job doWork runs in, and g, the future startWork answers with; f is cancelled when g is. */
    @JvmField
    val f: CompletableJob = Job()

    @JvmField
    val g: SettableFuture<Result> = SettableFuture.create()

    final override fun startWork(): ListenableFuture<Result> {
        val future = g
        backgroundExecutor().execute {
            try {
                future.set(runBlocking(f) { doWork() })
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        return future
    }

    private fun backgroundExecutor() = params.backgroundExecutor
}
