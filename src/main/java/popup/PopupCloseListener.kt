package popup

/** Told when a popup closes. */
interface PopupCloseListener {
    fun onClose()
}
