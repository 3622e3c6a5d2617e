/*
 * Builds Handlers whose messages are asynchronous, so they are not held back by sync barriers. API
 * 28 and later use Handler.createAsync; older releases use the three-argument constructor with the
 * async flag set. When that constructor is missing, a plain Handler is returned instead. The init
 * block tries once to wrap a main-looper Handler and drops any failure.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            val asyncMethod = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            asyncMethod.invoke(null, looper) as Handler
        } else {
            // If the constructor lookup throws NoSuchMethodException, the function returns early
            // with an ordinary synchronous Handler for the same looper.
            val asyncConstructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
            asyncConstructor.newInstance(looper, null, true)
        }
    }

    init {
        val mainHandler = runCatching {
            HandlerHolder(createHandler(Looper.getMainLooper()), async = false)
        }.getOrNull()
    }


}
