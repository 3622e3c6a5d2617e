package sync

/** A unit of work run inside a critical section (such as a database transaction); returns its result. */
interface CriticalTask<T> {
    fun execute(): T
}
