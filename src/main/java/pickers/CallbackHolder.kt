package pickers

/** Told that a picker dialog was dismissed without a choice. */
interface CallbackHolder {
    fun onCancel()
}
