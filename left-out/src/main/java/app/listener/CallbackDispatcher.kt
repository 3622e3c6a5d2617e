/*
 * Routes each accepted event by kind: kind 0 forwards it to the consumer held in target, kind 1
 * posts it to the DispatchHolder in target with CallbackHolder(-3) in place of null, and any other
 * kind uses target as a string key whose pending callbacks are taken from ListenerRegistry and
 * each given the event.
 */
package app.listener

import consumer.ValueConsumer
import app.wrapper.CallbackHolder
import app.wrapper.DispatchHolder
import app.wrapper.ListenerRegistry

class CallbackDispatcher(
    var target: Any?,
    val kind: Int
) : ValueConsumer<Any?> {

    constructor() : this(null, 0)

    override fun accept(event: Any?) {
        when (kind) {
            0 -> {
                val listener = target as ValueConsumer<Any?>?
                    ?: throw NullPointerException("Listener is not set.")
                listener.accept(event)
            }
            1 -> (target as DispatchHolder).postEvent(event as CallbackHolder? ?: CallbackHolder(-3))
            else -> {
                val result = event as CallbackHolder?
                // take the waiting callbacks for this key out of the registry, then notify them outside the lock
                val callbacks = synchronized(ListenerRegistry.lock) {
                    val pending = ListenerRegistry.pendingCallbacks
                    // A key with no list makes accept return without notifying anyone, and
                    // removing the list means a second dispatch for the same key also finds
                    // nothing.
                    val list = pending.getOrDefault(target as String?, null) as ArrayList<*>? ?: return
                    pending.remove(target as String?)
                    list
                }
                for (i in 0 until callbacks.size) {
                    (callbacks[i] as ValueConsumer<Any?>).accept(result)
                }
            }
        }
    }
}
