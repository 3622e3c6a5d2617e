package dispatch

import app.bluetooth.TypedDispatcher
import com.google.android.gms.internal.mlkit_vision_barcode.be_2

/**
 * Hands [task] each listener held by [target], in the order they were added; kind 16 is the only
 * kind. [flag] is carried for the caller and not read here.
 */
class DispatchRunnable(
    @JvmField val target: TypedDispatcher,
    @JvmField val kind: Int,
    @JvmField val task: be_2,
    @JvmField val flag: Boolean
) : Runnable {
    override fun run() {
        val listeners = target.primary as List<*>
        for (listener in ArrayList(listeners)) {
            task.a(listener)
        }
    }
}
