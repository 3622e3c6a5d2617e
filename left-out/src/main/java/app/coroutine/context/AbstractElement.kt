/*
 * A context element that matches only its own key: get returns this element when the key is equal
 * and null otherwise, and fold applies the operation once to the initial value and this element.
 */
package app.coroutine.context

import tokens.ClientCreator
import com.google.android.gms.internal.mlkit_vision_common.b6_2

abstract class AbstractElement(final override val key: ChunkPoster) : HealthConnectDeletion {

    override operator fun get(key: ChunkPoster): HealthConnectDeletion? {
        return if (this.key == key) this else null
    }

    final override fun fold(initial: Any?, operation: ClientCreator): Any? {
        return operation.invoke(initial, this)
    }

    final override fun plus(context: ContextChain): ContextChain {
        return b6_2.b(context, this)
    }

    override fun minusKey(key: ChunkPoster): ContextChain {
        return b6_2.a(this, key)
    }
}
