package app.sport

import app.callback4.ValueCallback
import com.example.test.ui.sport.activity.SportSettingActivity

/**
 * Writes the picked number into the activity's target bean, as calories for index 0 and as time
 * for any other index, then refreshes the summary.
 */
class SportSettingListener(@JvmField val activity: SportSettingActivity, @JvmField val index: Int) : ValueCallback {
    override fun onValueSelected(value: String) {
        when (index) {
            0 -> {
                // A non-numeric value makes toInt throw before anything is written.
                activity.targetBean.setCalorie(value.toInt())
                activity.refreshSummary()
            }
            else -> {
                activity.targetBean.setTime(value.toInt())
                activity.refreshSummary()
            }
        }
    }
}
