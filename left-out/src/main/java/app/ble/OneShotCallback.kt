package app.ble

// Forwards only the first result to the wrapped listener, then unregisters itself.
class BleResultCallback(val key: Int, real: BleResultListener) : BleResultListener {
    var cancelled: Boolean = false
    val delegate: BleResultListener = real

    override fun onError(error: Int) {
        if (cancelled) return
        markDone()
        delegate.onError(error)
    }

    override fun onResult(value: Any?) {
        if (cancelled) return
        markDone()
        delegate.onResult(value)
    }

    /**
     * onStarted also uses up the one-shot, so a later onResult or onError is dropped.
     */
    override fun onStarted() {
        if (cancelled) return
        markDone()
        delegate.onStarted()
    }

    /**
     * Sets the flag before unregistering so a re-entrant call during removal returns at once.
     */
    fun markDone() {
        if (cancelled) return
        cancelled = true
        BleResultHelper.getInstance().removeCallback(this)
        CallbackRegistry.unregister(key, this)
    }
}
