/*
 * Handles the title bar and the cycle-length picker of WomenHealthJLActivity. The right button
 * stores healthBean on the WomenHealthPresenter and shows loading. It then reports command -46
 * through BleResultHelper when there is no link, or queues a 13-byte command -46 through
 * CommandQueue. A picked value sets periodDays and redraws.
 */
package app.device.callback

import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.WomenHealthJLActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.callback4.ValueCallback
import app.device.presenter.WomenHealthPresenter
import listener.TitleListener

/**
 * 女性健康设置事件处理器
 */
class WomenHealthJLHandler(private val activity: WomenHealthJLActivity) : TitleListener,
    ValueCallback {

    override fun onRightClick() {
        with(activity) {
            (presenter as WomenHealthPresenter).apply {
                womenHealth = healthBean
                (baseView as XXBaseActivity<*, *>).showLoading()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7((-46).toByte())
                    // Because with and apply are inline, this return leaves onRightClick, and
                    // nothing is queued.
                    return
                }
                CommandQueue.getInstance().apply {
                    l6_2.c("CmdHelper", "获取生理周期 $healthBean")
                    // Three fixed leading bytes come first, then ten fields, each cut to its low 8
                    // bits by toByte. The last period date goes as year, month, day, so each part
                    // must fit in a byte to arrive unchanged.
                    val bytes = byteArrayOf(
                        0x02,
                        0x1a,
                        0x00,
                        (if (healthBean.isOpen)1 else 0).toByte(), // 打开开关
                        healthBean.remindHour.toByte(),
                        healthBean.remindMin.toByte(),
                        healthBean.periodDays.toByte(), // 生理周期
                        healthBean.ovulateDays.toByte(),
                        healthBean.lastPeriodY.toByte(),
                        healthBean.lastPeriodM.toByte(),
                        healthBean.lastPeriodD.toByte(),
                        healthBean.periodDuration.toByte(), // 经期时长
                        healthBean.rangeDuration.toByte())
                    // Uses the same -46 code as the offline notice, so both outcomes report under
                    // one command.
                    sendCommand((-46).toByte(), bytes)
                }

            }
        }
    }

    override fun onBackClick() {
        activity.onBackPressed()
    }

    override fun onValueSelected(data: String) {// 生理周期
        activity.apply {
            // toInt throws NumberFormatException on text that is not a whole number.
            healthBean.periodDays = data.toInt()
            refreshView()
        }
    }
}
