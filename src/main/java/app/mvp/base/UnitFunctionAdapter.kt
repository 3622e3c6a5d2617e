package app.mvp.base

/**
 * A result callback as a function: invoke hands the value to the wrapped function and drops
 * what it returns. kind tells the call sites apart; all kinds deliver the same way.
 */
class UnitFunctionAdapter(@JvmField val function: Function1<*, *>, @JvmField val kind: Int) : Function1<Any?, Unit>, okio.internal.LambdaDispatcher {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        (function as Function1<Any?, Any?>).invoke(p1)
    }
}
