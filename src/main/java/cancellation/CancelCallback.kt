package cancellation

/** Told when the user cancels what is pending. */
interface CancelCallback {
    fun onCancel()
}
