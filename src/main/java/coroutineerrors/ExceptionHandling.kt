package coroutineerrors

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

/**
 * Reports a failure of a coroutine task to the context's exception handler, else to the
 * thread's uncaught-exception handler.
 */
object ExceptionHandling {
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun handle(context: CoroutineContext, error: Throwable) {
        handleCoroutineException(context, error)
    }
}
