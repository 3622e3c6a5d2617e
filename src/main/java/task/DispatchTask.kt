package task

import dispatch.Dispatcher
import dispatch.DispatcherEntry
import dispatch.ReceiverUnit

/**
 * The delayed hover task of a cascading menu: closes the menu shown after the hovered one, then
 * opens the hovered item's sub-menu when it has one and is enabled.
 */
class DispatchTask(
    @JvmField val owner: Any?,
    @JvmField val next: DispatcherEntry?,
    @JvmField val item: ReceiverUnit?,
    @JvmField val menu: Dispatcher,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        next?.dispatcher?.close(false)
        val hovered = item ?: return
        if (hovered.enabled && hovered.hasSubMenu()) {
            menu.performItemAction(hovered, 4)
        }
    }
}
