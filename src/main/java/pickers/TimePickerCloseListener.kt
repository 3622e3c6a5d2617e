package pickers

/** Told that a time picker closed, whether or not a time was set. */
interface TimePickerCloseListener {
    fun onClose()
}
