/*
 * Gathers small two-argument functions behind one invoke, chosen by kind. Kinds 0, 1, 2 and 6 post
 * the Runnable in p1 after p2 milliseconds on the main handler of RingConnectManager,
 * FirmwareUpdater or KeepLiveManager. The other kinds cast values or combine them, mostly as
 * single steps of a fold over coroutine context elements.
 */
package app.sync

import app.keeplive2.KeepLiveManager
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import tokens.ClientCreator

class ContextFolder(@JvmField val kind: Int) : ClientCreator {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val handler = p1 as Runnable
            val token = p2!!
            RingConnectManager.mainHandler.postDelayed(handler, token as Long)
            Unit
        }
        1 -> {
            val handler = p1 as Runnable
            val token = p2!!
            RingConnectManager.mainHandler.postDelayed(handler, token as Long)
            Unit
        }
        2 -> {
            val handler = p1 as Runnable
            val token = p2!!
            FirmwareUpdater.mainHandler.postDelayed(handler, token as Long)
            Unit
        }
        3 -> {
            // Kind 3 returns p1 unchanged, cast to Boolean.
            val token = p1 as Boolean
            token
        }
        4 -> {
            val ctx = p1 as CoroutineContext
            ctx.plus(p2 as CoroutineContext.Element)
        }
        5 -> {
            val ctx = p1 as CoroutineContext
            ctx.plus(p2 as CoroutineContext.Element)
        }
        6 -> {
            val handler = p1 as Runnable
            val token = p2!!
            KeepLiveManager.getMainHandler().postDelayed(handler, token as Long)
            Unit
        }
        7 -> {
            val acc = p1
            val element = p2 as CoroutineContext.Element
            // counts thread-context elements; a count of zero is replaced by the element itself
            if (element is ThreadContextElement<*>) {
                // For example, an accumulator of 0 yields the element and 2 yields 3, while a
                // non-Int accumulator counts as 1 and yields 2.
                val count = acc as? Int ?: 1
                if (count == 0) element else count + 1
            } else acc
        }
        8 -> {
            // This returns p1 when it is non-null, otherwise p2 if p2 is a ThreadContextElement,
            // and null in any other case.
            val element = (p1 as ThreadContextElement<*>?)
                ?: (p2 as CoroutineContext.Element) as? ThreadContextElement<*>
            element
        }
        9 -> {
            val state = p1 as pk.t
            state
        }
        10 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // Element texts are joined: starting from an empty string, A and then B give "A, B".
            if (acc.isEmpty()) element.toString() else acc + ", " + element
        }
        else -> {
            val ctx = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            var result: CoroutineContext = element
            // drop any element with the same key from the accumulated context
            val removed = ctx.minusKey(element.key)
            // When nothing remains after removing the key, the result is the element alone.
            if (removed !== EmptyCoroutineContext) {
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    result = removed + element
                } else {
                    // keep the interceptor last in the combined context
                    val withoutInterceptor = removed.minusKey(ContinuationInterceptor)
                    if (withoutInterceptor === EmptyCoroutineContext) {
                        result = element + interceptor
                    } else {
                        // For example, a context holding a Job and a dispatcher, combined with a
                        // new name element, gives Job + name + dispatcher.
                        result = withoutInterceptor + element + interceptor
                    }
                }
            }
            result
        }
    }
}
