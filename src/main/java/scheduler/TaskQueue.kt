package scheduler

/**
 * A watchdog slot: schedule posts one delayed task through post(runnable, delayMs) and takes back
 * the one still pending through remove(runnable), so each schedule restarts the wait. cancelAll
 * (also cancel and clear) drops the pending task. capacity is how many tasks the owner expects at most.
 */
class TaskQueue(
    val capacity: Int,
    private val post: (Any?, Any?) -> Any?,
    private val remove: (Any?) -> Any?,
) {
    private val pending = ArrayList<Runnable>()

    @Synchronized
    fun schedule(delayMs: Long, task: () -> Any?) {
        cancelAll()
        val runnable = object : Runnable {
            override fun run() {
                synchronized(this@TaskQueue) { pending.remove(this) }
                task()
            }
        }
        pending.add(runnable)
        post(runnable, delayMs)
    }

    @Synchronized
    fun cancelAll() {
        pending.forEach { remove(it) }
        pending.clear()
    }

    fun clear() = cancelAll()

    fun cancel() = cancelAll()
}
