package app.callback4

/** Told the time that TimeSelectDialog confirmed, and that the dialog closed either way. */
interface TimeSetListener {
    fun onTimeSet(amPm: Int, hour: Int, minute: Int)

    fun onClose()
}
