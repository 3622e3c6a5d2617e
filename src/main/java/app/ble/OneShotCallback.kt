package app.ble

import app.ble2.BleResultHelper

// Forwards only the first result to the wrapped listener, then unregisters itself.
class OneShotCallback(val keyCode: Int, real: BleResultCallback) : BleResultCallback {
    var cancelled: Boolean = false
    val delegate: BleResultCallback = real

    override fun onError(errorCode: Int) {
        if (cancelled) return
        markDone()
        delegate.onError(errorCode)
    }

    override fun onResult(result: Any?) {
        if (cancelled) return
        markDone()
        delegate.onResult(result)
    }

    /**
     * onStarted2 also uses up the one-shot, so a later onResult or onError is dropped.
     */
    override fun onStarted2() {
        if (cancelled) return
        markDone()
        delegate.onStarted2()
    }

    /**
     * Sets the flag before unregistering so a re-entrant call during removal returns at once.
     */
    fun markDone() {
        if (cancelled) return
        cancelled = true
        BleResultHelper.getInstance().removeCallback(this)
        SingleSlotCallback.removeCallback(keyCode, this)
    }
}
