package dispatch

/** One item of a [Dispatcher] menu: enabled state, an optional sub-menu and its action. */
class ReceiverUnit(
    @JvmField var enabled: Boolean = true,
    @JvmField val subMenu: Dispatcher? = null,
    @JvmField val action: Runnable? = null,
) {
    fun hasSubMenu(): Boolean = subMenu != null
}
