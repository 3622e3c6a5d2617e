package dispatch

import com.google.common.util.concurrent.e_2
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs tasks on dispatcher with at most parallelism of them at once. Each worker (an e_2 of kind
 * 21) takes tasks from the queue until it is empty.
 */
class BoundedDispatcher(
    @JvmField val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()

    @JvmField
    val workerLock = Any()

    @Volatile
    @JvmField
    var workers = 0

    /**
     * The next queued task for a running worker. When the queue is empty the worker is let go and
     * null is returned.
     */
    fun nextTask(): Runnable? {
        while (true) {
            queue.poll()?.let { return it }
            synchronized(workerLock) {
                runningWorkers.decrementAndGet(this)
                if (queue.isEmpty()) return null
                runningWorkers.incrementAndGet(this)
            }
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        synchronized(workerLock) {
            if (workers >= parallelism) return
            runningWorkers.incrementAndGet(this)
        }
        val first = nextTask() ?: return
        dispatcher.dispatch(this, e_2(21, first, this))
    }

    companion object {
        @JvmField
        val runningWorkers: AtomicIntegerFieldUpdater<BoundedDispatcher> =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher::class.java, "workers")
    }
}
