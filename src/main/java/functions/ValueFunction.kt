package functions

/** Maps one input value to a result. */
interface ValueFunction<T, R> {
    fun apply(input: T): R
}
