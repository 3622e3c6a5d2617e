package app.ble

import bluetooth.HealthMonitorCallback as SessionResultCallback
import com.example.test.utils.CameraCompatHelper

internal class PendingSession(
    val sessionId: Int,
    val callback: SessionResultCallback,
    val keepOpen: Boolean
) {
    val stateListener = SessionCallback(this)
    val wrapper = AppDataControlRequest(stateListener)
    var active = false
    var closed = false
    var pendingTimeout: SyncTimeoutTask? = null

    /**
     * This runs only once: the first call cancels the timeout, clears the current session and
     * reports the result.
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

    /**
     * Unless finish removes it first, the timeout task fires after 70 s.
     */
    fun startTimeout() {
        val timeout = SyncTimeoutTask(this, 1)
        pendingTimeout = timeout
        BleCommandHelper.mainHandler.postDelayed(
            timeout,
            70000L
        )
    }
}
