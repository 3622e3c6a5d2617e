package app.callback4

/** The answer of a confirm/cancel dialog. A cancel does nothing unless the listener says so. */
interface CancelableCallback {
    fun onConfirm()

    fun onCancel() {}
}
