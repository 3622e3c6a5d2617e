package synchronization

/** Work run while a guard (a database transaction or a lock) is held; returns its result. */
fun interface GuardedWork {
    fun execute(): Any?
}
