/*
 * Heart-rate presenter whose mode picks HRV (mode 1) or HEART_RATE. On detach it marks itself
 * released, and when started is true and stopped is false it sends control value 0 for that type,
 * opening a PendingSession first unless one is current.
 */
package app.health.measure

import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.mvp.base.BasePresenter
import app.ui.contract.HeartRateChartView
import app.device2.PresenterBridge
import com.example.blesdk.blering.HealthDataType

class HeartRateMeasurer(
    view: HeartRateChartView
) : BasePresenter(view) {

    var released = false
    var mode = 0
    var paused = false
    var started = false
    var stopped = false
    val callback = PresenterBridge(this, 7)

    override fun detach() {
        released = true
        if (started && !stopped) {
            val code = (if (mode == 1) HealthDataType.HRV else HealthDataType.HEART_RATE).code
            // A new session is opened only when none is active.
            if (BleCommandHelper.currentSession == null) {
                val session = PendingSession(code, callback, false)
                BleCommandHelper.currentSession = session
                BleResultHelper.getInstance().addCallback(session.wrapper)
                session.startTimeout()
            }
            BleCommandHelper.sendHealthControl(code, 0)
        }
        // Both flags are cleared, so a repeated detach sends nothing.
        started = false
        stopped = false
    }
}
