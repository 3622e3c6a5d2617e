/*
 * Handles the women's health settings screen. The title bar's right button sends the activity's
 * healthBean to the device as command 52, the back button leaves, and the time picker stores the
 * reminder time. onRightClick shows loading first; when the link is down it reports command 52
 * through BleResultHelper instead of sending. onTimeSet turns 12-hour picker values into a 0 to 23
 * hour before saving and redrawing.
 */
package app.device.callback

import android.text.format.DateFormat
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.config.ByteUtils
import app.callback4.TimeSetListener
import app.device.presenter.WomenHealthPresenter2
import listener.TitleListener
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.WomenHealthActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import java.util.TimeZone

/**
 * 女性健康设置事件处理器
 */
class WomenHealthHandler(private val activity: WomenHealthActivity) : TitleListener, TimeSetListener {

    override fun onRightClick() {
        with(activity) {
            (presenter as WomenHealthPresenter2).apply {
                // The presenter keeps the bean being sent as womenHealth before anything goes out.
                womenHealth = healthBean
                (baseView as XXBaseActivity<*, *>).showLoading()
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7(52.toByte())
                    // with and apply are inline, so this return leaves onRightClick itself.
                    // Loading is already showing, and the notifyFlag7 notice goes out in place of
                    // the command.
                    return
                }

                val handler = CommandHandler.getInstance()
                l6_2.c("CmdHelper", "获取生理周期 $healthBean")
                val timeZone = TimeZone.getDefault()
                // 本地时区偏移（秒）加上 lastDays
                val seconds = (timeZone.rawOffset + (if (timeZone.useDaylightTime()) 3600000L else 0L)) / 1000 + healthBean.lastDays
                val time = ByteUtils.longToBytes(seconds)
                // The payload is 14 bytes in fixed order. toByte keeps only the low 8 bits, so
                // each count must fit in a byte to arrive unchanged. Bytes 3 to 0 of longToBytes
                // go out in that reversed order.
                val bytes = byteArrayOf(
                    healthBean.type.toByte(), // 周期类型
                    (if (healthBean.isOpen)1 else 0).toByte(), // 打开开关
                    (if (healthBean.isMensOpen)1 else 0).toByte(), // 经期提醒
                    (if (healthBean.isOvulOpen) 1 else 0).toByte(), // 排卵日期提醒
                    (if (healthBean.isOvulHighOpen) 1 else 0).toByte(),
                    (if (healthBean.isOvulOverOpen) 1 else 0).toByte(),
                    healthBean.rangeDays.toByte(), // 生理周期
                    healthBean.mensDays.toByte(), // 经期时长
                    time[3], time[2], time[1], time[0],
                    healthBean.remindHour.toByte(),
                    healthBean.remindMin.toByte())
                handler.sendCommand(52.toByte(), bytes)
            }
        }
    }

    override fun onBackClick() {
        activity.onBackPressed()
    }

    override fun onClose() {
    }

    override fun onTimeSet(isPM: Int, hour: Int, minute: Int) {
        var tempH = hour
        // In 12-hour mode, hour is read as counting from 0, so hour 0 means 1 o'clock. For
        // example, isPM 1 with hour 2 gives 15, isPM 1 with hour 11 gives 12, and isPM 0 with hour
        // 11 gives 0.
        if (!DateFormat.is24HourFormat(activity)) { // 12小时进制
            val standardH = hour + 1 // 标准时间
            tempH = if (isPM == 1) {
                if (standardH < 12) standardH + 12 else standardH
            } else if (standardH == 12)
                0
            else
                standardH
        }
        activity.healthBean.remindHour = tempH
        activity.healthBean.remindMin = minute
        activity.updateViews()
    }
}
