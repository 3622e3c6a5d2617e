package inject

/** Hands out an instance of T each time it is asked. */
interface InstanceProvider<T> {
    fun get(): T
}
