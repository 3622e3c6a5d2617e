package app.runner

import android.app.Application

/**
 * Runnable whose work is chosen by [kind]. Kind 1 unregisters the lifecycle callbacks [second]
 * from the application [first], once an activity relaunch they watched has been requested.
 */
class VariantRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (first as Application).unregisterActivityLifecycleCallbacks(
                second as Application.ActivityLifecycleCallbacks
            )
        }
    }
}
