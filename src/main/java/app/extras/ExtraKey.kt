package app.extras

import kotlin.jvm.functions.Function1

/**
 * Key for an extra; type may be null, and initializer builds the value.
 */
class ExtraKey<T : Any>(
    val type: Class<T>?,
    val initializer: Function1<Any?, T>
)
