package app.mvp.base

import reactive.Emitter
import reactive.ObservableOnSubscribe

/**
 * The source of a one-value stream: on subscribe it maps the input with the function and emits
 * the result, then completes. An exception from the function reaches the subscriber as the
 * error. kind tells the call sites apart; all kinds emit the same way.
 */
class ObservableMapEmitter(
    @JvmField val function: Function1<*, *>,
    @JvmField val input: Any?,
    @JvmField val kind: Int
) : ObservableOnSubscribe<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: Emitter<Any?>) {
        val result = (function as Function1<Any?, Any?>).invoke(input)
        emitter.onNext(result)
        emitter.onComplete()
    }
}
