package monitor

import app.ble.BleResultCallback
import app.health.measure.OxygenDataHandler
import app.health.measure.OxygenMeasurer
import app.mvp.base.BasePresenter
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import reminder.SettingSaveFunction

/**
 * Hears the ring's answer to the blood oxygen screen's monitor update. Once the ring takes it, the
 * setting is stored for this device (SettingSaveFunction mode 9) and the progress ends; a failure
 * ends the loading. Nothing reaches a released measurer.
 */
class HealthMonitorSetCallback(
    private val kind: Int,
    private val owner: OxygenMeasurer,
    private val bean: HealthMonitorBean
) : BleResultCallback {
    override fun onStarted2() {
        if (owner.released) return
        // The stored setting is read back as a DrinkReminderBean, so the sent values are copied
        // into one.
        val setting = DrinkReminderBean()
        setting.isOpen = bean.isOpen
        setting.remindDuration = bean.remindDuration
        setting.durationNums = bean.durationNums
        setting.repeatModel = bean.repeatModel
        setting.startHour = bean.startHour
        setting.startMin = bean.startMin
        setting.endHour = bean.endHour
        setting.endMin = bean.endMin
        BasePresenter.subscribeData(setting, SettingSaveFunction(9, setting), OxygenDataHandler(owner, 2))
    }

    override fun onResult(result: Any?) {
    }

    override fun onError(errorCode: Int) {
        if (owner.released) return
        (owner.view as XXBaseActivity<*, *>).dismissLoading()
        l6_2.c("BloodOxygenPresenter", "setHealthMonitor fail: $errorCode")
    }
}
