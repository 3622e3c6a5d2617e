package upgrade

/**
 * Holds back device work while an OTA runs. Work posted before [finished] is set waits until
 * [resume] runs it.
 */
class OtaScheduler private constructor() {
    @Volatile
    @JvmField
    var finished = false

    private val pending = ArrayDeque<Runnable>()

    fun post(task: Runnable) {
        synchronized(pending) {
            if (!finished) {
                pending.addLast(task)
                return
            }
        }
        task.run()
    }

    /** Runs the work held back, in the order it was posted, once the OTA has finished. */
    fun resume() {
        while (finished) {
            val task = synchronized(pending) { pending.removeFirstOrNull() } ?: return
            task.run()
        }
    }

    companion object {
        private val instance = OtaScheduler()

        @JvmStatic
        fun getInstance(): OtaScheduler = instance
    }
}
