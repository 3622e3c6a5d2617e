package handler

import app.ble.BleResultCallback
import com.example.blesdk.bean.function.DrinkReminderBean
import contract.BtWatcherView
import reminder.HealthMonitorPresenter

/**
 * Hears the ring's answer to HealthMonitorPresenter's monitor read (kind 22, the body temperature
 * monitor, a DrinkReminderBean as BleResultHelper parses the ring's monitor reads): the monitor is
 * shown as the screen's reminder and marks the presenter loaded, so a stored copy that arrives
 * later no longer replaces it. Nothing reaches a detached presenter.
 */
class PresenterHandler(val presenter: HealthMonitorPresenter, val kind: Int) : BleResultCallback {
    override fun onResult(result: Any?) {
        if (presenter.destroyed) return
        val view = presenter.baseView as BtWatcherView
        view.hideProgress()
        val reminder = result as DrinkReminderBean? ?: return
        presenter.loaded = true
        presenter.drinkReminder = reminder
        view.showDrinkReminder(reminder)
    }

    override fun onError(errorCode: Int) {
        if (presenter.destroyed) return
        (presenter.baseView as BtWatcherView).hideProgress()
        presenter.showError(errorCode)
    }
}
