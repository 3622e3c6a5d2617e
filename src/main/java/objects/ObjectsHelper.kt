package objects

/** Null-safe object comparison. */
object ObjectsHelper {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
