/*
 * Tracks one session's callback, timeout and closed state so that its result is reported exactly
 * once.
 */
package app.ble

import bluetooth.HealthMonitorCallback
import com.example.test.utils.CameraCompatHelper

internal class PendingSession(
    @JvmField val sessionId: Int,
    @JvmField val callback: HealthMonitorCallback,
    @JvmField val keepOpen: Boolean
) {
    @JvmField val stateListener = SessionCallback(this)
    @JvmField val wrapper = AppDataControlRequest(stateListener)
    @JvmField var active = false
    @JvmField var closed = false
    @JvmField var pendingTimeout: SyncTimeoutTask? = null

    /**
     * The closed flag makes repeat calls no-ops. Finishing cancels the pending timeout, clears
     * BleCommandHelper's current session if it is this one, and only then reports the result.
     */
    fun finish(success: Boolean) {
        if (closed) {
            return
        }
        closed = true
        pendingTimeout?.let {
            BleCommandHelper.mainHandler.removeCallbacks(it)
        }
        pendingTimeout = null
        if (BleCommandHelper.currentSession === this) {
            BleCommandHelper.cancelCurrentSession()
        }
        callback.onResultState(CameraCompatHelper(success, false))
    }

    fun startTimeout() {
        val timeout = SyncTimeoutTask(this, 1)
        pendingTimeout = timeout
        // The timeout fires after 70 s unless finish removes it first.
        BleCommandHelper.mainHandler.postDelayed(
            timeout,
            70000L
        )
    }
}
