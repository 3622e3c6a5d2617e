/*
 * Applies a value chosen in a picker on the custom dial screen. Mode 0 handles the time labels
 * above and below the dial, and any other mode handles the time position. In mode 0, timeEditType
 * tells which slot is being edited. The chosen text is mapped to a type code, shown in that slot
 * and pushed to the dial widget, and the edit type is then reset.
 */
package app.device.callback

import app.callback4.ValueCallback
import com.example.test.R
import com.example.test.ui.device.activity.CustomDialActivity

class TimeSelectListener(val activity: CustomDialActivity, val mode: Int) : ValueCallback {
    override fun onValueSelected(data: String) {
        when (mode) {
            0 ->{
                activity.isRecovering = false
                val editType = activity.timeEditType
                if (editType == 1) {
                    // An option other than the default that is already shown in the lower slot is
                    // refused with a toast. The early return also leaves timeEditType unchanged.
                    if (data != activity.getUpTimeOptions()[0] && data == activity.binding.timeDown.text) {
                        activity.showToast(R.string.str_up_and_down_same_tips)
                        return
                    }
                    // Option indices 1 to 4 map to codes 1, 2, 4 and 8, so picking
                    // getUpTimeOptions()[3] stores 4. Any text that matches none of them,
                    // including option 0, falls back to code 0 and shows option 0.
                    if (data == activity.getUpTimeOptions()[1]) {
                        activity.binding.timeUp.text = activity.getUpTimeOptions()[1]
                        activity.getCustomDialInfo().timeUpType = 1
                    } else if (data == activity.getUpTimeOptions()[2]) {
                        activity.binding.timeUp.text = activity.getUpTimeOptions()[2]
                        activity.getCustomDialInfo().timeUpType = 2
                    } else if (data == activity.getUpTimeOptions()[3]) {
                        activity.binding.timeUp.text = activity.getUpTimeOptions()[3]
                        activity.getCustomDialInfo().timeUpType = 4
                    } else if (data == activity.getUpTimeOptions()[4]) {
                        activity.binding.timeUp.text = activity.getUpTimeOptions()[4]
                        activity.getCustomDialInfo().timeUpType = 8
                    } else {
                        activity.binding.timeUp.text = activity.getUpTimeOptions()[0]
                        activity.getCustomDialInfo().timeUpType = 0
                    }
                    activity.binding.dialWidget.setTimeUpType(activity.getCustomDialInfo().timeUpType)
                } else if (editType == 2) {
                    if (data != activity.getUpTimeOptions()[0] && data == activity.binding.timeUp.text) {
                        activity.showToast(R.string.str_up_and_down_same_tips)
                        return
                    }
                    // The lower slot uses the same option list and the same codes as the upper
                    // slot.
                    if (data == activity.getUpTimeOptions()[1]) {
                        activity.binding.timeDown.text = activity.getUpTimeOptions()[1]
                        activity.getCustomDialInfo().timeDownType = 1
                    } else if (data == activity.getUpTimeOptions()[2]) {
                        activity.binding.timeDown.text = activity.getUpTimeOptions()[2]
                        activity.getCustomDialInfo().timeDownType = 2
                    } else if (data == activity.getUpTimeOptions()[3]) {
                        activity.binding.timeDown.text = activity.getUpTimeOptions()[3]
                        activity.getCustomDialInfo().timeDownType = 4
                    } else if (data == activity.getUpTimeOptions()[4]) {
                        activity.binding.timeDown.text = activity.getUpTimeOptions()[4]
                        activity.getCustomDialInfo().timeDownType = 8
                    } else {
                        activity.binding.timeDown.text = activity.getUpTimeOptions()[0]
                        activity.getCustomDialInfo().timeDownType = 0
                    }
                    activity.binding.dialWidget.setTimeDownType(activity.getCustomDialInfo().timeDownType)
                }
                // This reset runs for every editType. Values other than 1 and 2 change nothing
                // else.
                activity.timeEditType = 0
            }else ->{
                activity.isRecovering = false
                // An empty value, or the first position text, selects position 0; anything else
                // selects 1.
                activity.setTimePosition2(if (data.isEmpty() || data == activity.timePositionTextsLazy.value[0]) 0 else 1)
            }
        }
    }
}
