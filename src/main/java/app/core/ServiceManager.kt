package app.core

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicLong

/**
 * The camera control side that session-config work runs through: the executor it runs on and
 * the id of the latest session update.
 */
class ServiceManager(@JvmField val executor: Executor) {
    private val sessionUpdateId = AtomicLong()

    /** Marks a new session config as applied and returns its id. */
    fun updateSessionConfig(): Long = sessionUpdateId.incrementAndGet()
}
