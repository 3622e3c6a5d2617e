/*
 * Blood-sugar presenter whose detach marks it released. For a start that was wanted but not yet
 * marked started, it sends control value 0 for BLOOD_SUGAR, first opening a PendingSession with
 * its callback unless one is current.
 */
package app.health.measure

import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.mvp.base.BasePresenter
import app.adapter2.DelegateAdapter
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.testui.TRingBloodSugarStatisticsActivity

class BloodSugarMeasurer(
    activity: TRingBloodSugarStatisticsActivity
) : BasePresenter(activity) {
    var paused = false
    var released = false
    var wantsStart = false
    var started = false

    val callback = DelegateAdapter(this, 15)

    override fun detach() {
        released = true
        if (wantsStart && !started) {
            val code = HealthDataType.BLOOD_SUGAR.code
            // A new session is opened only when none is active.
            if (BleCommandHelper.currentSession == null) {
                val session = PendingSession(code, callback, false)
                BleCommandHelper.currentSession = session
                BleResultHelper.getInstance().addCallback(session.wrapper)
                session.startTimeout()
            }
            BleCommandHelper.sendHealthControl(code, 0)
        }
        // Resetting both flags keeps a second detach from sending again.
        wantsStart = false
        started = false
    }
}
