package action

import app.ble.BleResultCallback
import com.example.blesdk.bean.function.HealthMonitorBean
import contract.BtWatcherView
import reminder.HealthMonitorHandler
import reminder.HealthMonitorPresenter
import reminder.SettingSaveFunction

/**
 * Hears how HealthMonitorPresenter's monitor write (kind 14, the body temperature monitor) went.
 * Either way the presenter may take the next write; once the ring accepted [monitor], the
 * presenter's reminder is stored as the body temperature watcher and the save result shown.
 */
class UpdateAction(val kind: Int, val presenter: HealthMonitorPresenter, val monitor: HealthMonitorBean) :
    BleResultCallback {
    override fun onStarted2() {
        presenter.updating = false
        val reminder = presenter.drinkReminder ?: return
        presenter.subscribeData(reminder, SettingSaveFunction(0, reminder), HealthMonitorHandler(presenter, 1))
    }

    override fun onResult(result: Any?) {
    }

    override fun onError(errorCode: Int) {
        presenter.updating = false
        if (presenter.destroyed) return
        (presenter.baseView as BtWatcherView).hideProgress()
        presenter.showError(errorCode)
    }
}
