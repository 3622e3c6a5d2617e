package task

import app.imagepick.Worker
import callback.ErrorCallback
import com.google.android.gms.internal.mlkit_vision_barcode.m1_2

/**
 * Runs the steps of an image pick one after another: a delivered result starts the next step, and
 * after the last step it goes to the caller's callback, which is also the error handler.
 */
class TaskQueue<T>(
    private val steps: Iterator<*>,
    val kind: Int,
    val owner: Any?,
    @JvmField val errorHandler: Any?,
) {
    @JvmField
    val errorCallback: Any? = errorHandler

    fun deliver(result: T) {
        if (steps.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            (steps.next() as Worker<Any?, Any?>).start(result, TaskQueue(steps, kind, owner, errorHandler))
        } else {
            (errorHandler as ErrorCallback).onSuccess(result as m1_2?)
        }
    }
}
