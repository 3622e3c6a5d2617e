/*
 * Blood-oxygen presenter that sets released on detach. For a start that was wanted but not yet
 * marked started, it sends control value 0 for BLOOD_OXYGEN.
 */
package app.health.measure

import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.mvp.base.BasePresenter
import app.ui.contract.BoChartView
import app.device2.PresenterBridge
import com.example.blesdk.blering.HealthDataType

class OxygenMeasurer(view: BoChartView) : BasePresenter(view) {
    var paused = false
    var released = false
    var wantsStart = false
    var started = false
    val callback = PresenterBridge(this, 5)

    override fun detach() {
        released = true
        if (wantsStart && !started) {
            val code = HealthDataType.BLOOD_OXYGEN.code
            // A new session is opened only when none is active.
            if (BleCommandHelper.currentSession == null) {
                // A PendingSession with this presenter's callback is registered, and its timeout
                // started, only if none is current; the command goes out either way.
                val session = PendingSession(code, callback, false)
                BleCommandHelper.currentSession = session
                BleResultHelper.getInstance().addCallback(session.wrapper)
                session.startTimeout()
            }
            BleCommandHelper.sendHealthControl(code, 0)
        }
        wantsStart = false
        started = false
    }
}
