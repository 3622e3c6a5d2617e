/*
 * Stores a picked number on WomenHealthJLActivity's healthBean and redraws. Type 0 sets
 * periodDuration and any other type sets rangeDuration. data.toInt throws NumberFormatException if
 * the picked text is not a whole number.
 */
package app.device.callback

import com.example.test.ui.device.activity.WomenHealthJLActivity
import app.callback4.ValueCallback

/**
 * 女性健康设置事件处理器
 */
class WomenHealthJLDurationListener(private val activity: WomenHealthJLActivity, private val type: Int) : ValueCallback {

    override fun onValueSelected(data: String) {
        when(type) {
            0 -> {// 经期时长
                activity.healthBean.periodDuration = data.toInt()
                activity.refreshView()
            }
            else ->  {// 周期内
                activity.healthBean.rangeDuration = data.toInt()
                activity.refreshView()
            }
        }

    }
}
