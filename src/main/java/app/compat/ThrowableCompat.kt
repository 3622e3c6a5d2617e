package app.compat

import java.lang.reflect.Method

/**
 * Reflective handle to [Throwable.addSuppressed], or null when it is not available.
 */
object ThrowableCompat {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        // Matches only the overload taking exactly one Throwable parameter; stays null when no
        // public method matches.
        addSuppressedMethod = methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                method.parameterTypes.singleOrNull() == Throwable::class.java
        }
        // getSuppressed is looked up, but the result is not kept.
        methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
}
