package app.presenter2

import app.adapter2.DelegateAdapter
import app.ble.BleCommandHelper
import app.ble2.BleResultHelper
import app.ble.PendingSession
import app.mvp.base.BasePresenter
import app.sync.RingConnectManager
import app.sync.RingSyncService
import com.example.blesdk.blering.HealthDataType
import com.example.test.ui.testui.TRingTempStatisticsActivity
import reminder.HealthMonitorPresenter

/**
 * 体温统计 Presenter: loads the selected day's stored temperatures, runs a measurement on the ring
 * (its events reach DelegateAdapter kind 7) and fetches the ring's temperature history after it.
 */
class TempStatisticsPresenter(view: TRingTempStatisticsActivity) : BasePresenter(view) {

    /** The ring's body temperature monitor setting. */
    val statisticsModel: HealthMonitorPresenter by lazy { PresenterProvider(this, 0).invoke() as HealthMonitorPresenter }

    /** Answers of a measurement: start, progress and result. */
    val callback = DelegateAdapter(this, 7)

    @JvmField
    var measuring = false

    override fun detach() {
        detached = true
        controlMeasure(0)
        statisticsModel.detach()
    }

    /** Shows the stored readings of [date] (yyyy/MM/dd). */
    fun loadHistory(date: String) {
        subscribeData(date, SyncMapperFunction(9), TempSyncFunction(this, 0))
    }

    /** 1 starts a measurement on the ring; any other value stops a running one. */
    fun controlMeasure(state: Int) {
        val code = HealthDataType.BODY_TEMPERATURE.code
        if (state == 1) {
            if (measuring) return
            if (!RingConnectManager.ready) {
                (view as TRingTempStatisticsActivity).resetMeasureState()
                return
            }
            measuring = true
            BleCommandHelper.cancelCurrentSession()
            val session = PendingSession(code, callback, true)
            BleCommandHelper.currentSession = session
            BleResultHelper.getInstance().addCallback(session.wrapper)
            BleCommandHelper.sendHealthControl(code, 1)
            session.startTimeout()
        } else if (measuring) {
            measuring = false
            BleCommandHelper.cancelCurrentSession()
            BleCommandHelper.sendHealthControl(code, 0)
        }
    }

    /** Fetches the ring's stored temperatures (history type 11); saving them reloads the day. */
    fun startTempSync() {
        RingSyncService.lazyInstance.startHistorySync(11)
    }

    /** A measurement finished: its reading is on the ring, so the history is fetched. */
    fun fetchLatest() {
        startTempSync()
    }
}
