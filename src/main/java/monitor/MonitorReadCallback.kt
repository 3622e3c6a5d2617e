package monitor

import app.ble.BleResultCallback
import app.health.measure.BloodPressureMeasurer
import app.health.measure.OxygenMeasurer
import app.mvp.base.BasePresenter
import app.ui.contract.BoChartView
import app.ui.contract.StressChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * Hears the ring's answer to a statistics screen's health monitor read: kind 4 for the stress
 * screen's measurer, kind 10 for the blood oxygen screen's. Loading ends and the setting read is
 * shown on the screen's switch. Nothing reaches a released measurer.
 */
class MonitorReadCallback(private val owner: BasePresenter, private val kind: Int) : BleResultCallback {
    private val released: Boolean
        get() = if (kind == 4) (owner as BloodPressureMeasurer).released else (owner as OxygenMeasurer).released

    override fun onResult(result: Any?) {
        val bean = result as DrinkReminderBean?
        if (released) return
        (owner.view as XXBaseActivity<*, *>).dismissLoading()
        if (bean == null) return
        if (kind == 4) (owner.view as StressChartView).showDrinkReminder(bean)
        else (owner.view as BoChartView).showDrinkReminder(bean)
    }

    override fun onError(errorCode: Int) {
        if (released) return
        (owner.view as XXBaseActivity<*, *>).dismissLoading()
        l6_2.c(if (kind == 4) "BSStatisticsPresenter" else "BloodOxygenPresenter", "getHealthMonitor fail: $errorCode")
    }
}
