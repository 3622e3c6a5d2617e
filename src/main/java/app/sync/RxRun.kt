package app.sync

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Executors

/**
 * The two steps of an rxRun: runIO gives the job that runs off the main thread, runMain what
 * receives its result on the main thread.
 */
class RxRun<T> {
    internal var io: (() -> T)? = null
    internal var main: ((T) -> Unit)? = null

    fun runIO(block: () -> T) {
        io = block
    }

    fun runMain(block: (T) -> Unit) {
        main = block
    }
}

private val rxRunExecutor = Executors.newCachedThreadPool()
private val rxRunMainHandler = Handler(Looper.getMainLooper())

/** Runs the IO step on a worker thread and posts its result to the main step; a failure is logged. */
fun <T> rxRun(build: RxRun<T>.() -> Unit) {
    val steps = RxRun<T>().apply(build)
    val job = steps.io ?: return
    rxRunExecutor.execute {
        val result = try {
            job()
        } catch (error: Exception) {
            Log.e("rxRun", "IO step failed", error)
            return@execute
        }
        val receiver = steps.main ?: return@execute
        rxRunMainHandler.post { receiver(result) }
    }
}
