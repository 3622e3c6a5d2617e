/*
 * Serves as a fold operation: each call stores the element at the shared index in elements and
 * then increments that index, ignoring the accumulated value.
 */
package app.coroutine.context

import tokens.ClientCreator
import kotlin.jvm.internal.Ref

class CollectElements(
    @JvmField val elements: Array<ContextChain>,
    @JvmField val index: Ref.IntRef
) : ClientCreator {

    override fun invoke(unused: Any?, element: Any?): Any {
        elements[index.element++] = element as HealthConnectDeletion
        return Unit
    }
}
