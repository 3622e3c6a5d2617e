package dispatch

/**
 * A cascading menu: its items, and whether it has been closed. performItemAction runs an enabled
 * item's action (or opens its sub-menu) and tells whether anything ran.
 */
open class Dispatcher {
    @JvmField val items = ArrayList<ReceiverUnit>()
    @JvmField var closed = false

    fun close(allMenusAreClosing: Boolean) {
        closed = true
        if (allMenusAreClosing) {
            for (item in items) item.subMenu?.close(true)
        }
    }

    fun performItemAction(item: ReceiverUnit, flags: Int): Boolean {
        if (!item.enabled) return false
        val sub = item.subMenu
        if (sub != null) {
            sub.closed = false
            return true
        }
        val action = item.action ?: return false
        action.run()
        return true
    }
}
