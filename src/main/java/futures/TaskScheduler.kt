package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** A future to chain work on: a callback runs on the given executor once the future is done. */
class TaskScheduler<T> private constructor(private val future: CompletableFuture<T>) {
    /** Runs callback on executor when the future completes, whether with a value or a failure. */
    fun addCallback(callback: Runnable, executor: Executor): TaskScheduler<T> {
        future.whenCompleteAsync({ _: T?, _: Throwable? -> callback.run() }, executor)
        return this
    }

    companion object {
        @JvmStatic
        fun <T> from(future: CompletableFuture<T>): TaskScheduler<T> = TaskScheduler(future)
    }
}
