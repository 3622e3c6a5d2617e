package function

/**
 * A supplier of one value, as a Kotlin function of no arguments: the lazies and factories of
 * the app implement it.
 */
interface ObjectProvider : () -> Any?
