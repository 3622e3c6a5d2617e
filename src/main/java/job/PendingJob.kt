package job

/** A job that was started and can still be called off. */
fun interface PendingJob {
    fun cancel()
}
