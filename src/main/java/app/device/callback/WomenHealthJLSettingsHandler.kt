/*
 * Takes the reminder time and ovulation day picks for WomenHealthJLActivity, writes them into its
 * healthBean and calls refreshView. onClose does nothing.
 */
package app.device.callback

import android.text.format.DateFormat
import com.example.test.ui.device.activity.WomenHealthJLActivity
import app.callback4.TimeSetListener
import app.callback4.ValueCallback

/**
 * 女性健康设置事件处理器
 */
class WomenHealthJLSettingsHandler(private val activity: WomenHealthJLActivity) : TimeSetListener, ValueCallback {

    override fun onClose() {
    }

    override fun onTimeSet(isPM: Int, hour: Int, minute: Int) {
        var tempH = hour
        // Uses the same mapping as WomenHealthHandler.onTimeSet. In 12-hour mode hour counts from
        // 0, so isPM 1 with hour 0 gives 13 and isPM 0 with hour 11 gives 0. In 24-hour mode hour
        // is kept as is.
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
        activity.refreshView()
    }

    override fun onValueSelected(data: String) {// 排卵天数
        activity.apply {
            // toInt throws NumberFormatException on text that is not a whole number.
            healthBean.ovulateDays = data.toInt()
            refreshView()
        }
    }
}
