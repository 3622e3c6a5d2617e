package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Calls into a coroutine dispatcher on behalf of another one.
 */
object DispatchSupport {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean =
        dispatcher.isDispatchNeeded(context)

    @JvmStatic
    fun dispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }
}
