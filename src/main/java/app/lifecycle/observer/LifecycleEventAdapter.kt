/*
 * Passes lifecycle events to an owner held as Any. When ownerType is 0, the owner is a
 * VisibilityTracker whose visible flag follows start and stop. Otherwise it is a Releasable that
 * is released on destroy.
 */
package app.lifecycle.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cleanup.Releasable

class LifecycleEventAdapter(
    val owner: Any,
    val ownerType: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (ownerType == 0) {
            (owner as VisibilityTracker).apply {
                if (event == Lifecycle.Event.ON_START) {
                    visible = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    visible = false
                }
            }
        } else {
            // The cast runs on every event, so an owner of the wrong type fails even on events
            // that are then ignored.
            val releasable = owner as Releasable
            if (event == Lifecycle.Event.ON_DESTROY) {
                releasable.release()
            }
        }
    }
}
