package callbacks

import app.ble.BleResultCallback
import app.health.measure.BloodPressureStatisticsMeasurer
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.test.ui.testui.TRingBloodPressureStatisticsActivity

/**
 * Hears the ring's answer to the blood pressure screen's monitor read (kind 14): the progress is
 * hidden and the monitor's open state and interval are shown on the screen's switch. Nothing
 * reaches a detached measurer.
 */
class RingReadCallback(val measurer: BloodPressureStatisticsMeasurer, val kind: Int) : BleResultCallback {
    override fun onResult(result: Any?) {
        if (measurer.isDetached) return
        val view = measurer.view as TRingBloodPressureStatisticsActivity
        view.hideProgress()
        val monitor = result as HealthMonitorBean? ?: return
        val reminder = DrinkReminderBean().apply {
            isOpen = monitor.isOpen
            remindDuration = monitor.remindDuration
        }
        view.onDrinkReminderData(reminder)
    }

    override fun onError(errorCode: Int) {
        if (measurer.isDetached) return
        (measurer.view as TRingBloodPressureStatisticsActivity).hideProgress()
    }
}
