package app.rx

import reactive.Consumer

/**
 * A stream's value callback made from a function: accept hands each value to it. kind tells the
 * call sites apart; all kinds deliver the same way.
 */
class ConsumerAdapter(@JvmField val function: Function1<*, *>, @JvmField val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        (function as Function1<Any?, Any?>).invoke(t)
    }
}
