package controller

/** Told which name and colour were chosen in a menu. */
interface ContextMenuController {
    fun onItemsSelected(bpName: String?, bpColor: String?)
}
