package app.device.callback

import app.callback4.ValueCallback
import com.example.test.R
import com.example.test.ui.device.activity.CustomDialActivity

/**
 * Mode 0 picks the upper or lower time type. Any other mode sets the time position.
 */
class TimeSelectListener(val activity: CustomDialActivity, val mode: Int) : ValueCallback {
    override fun onValueSelected(data: String) {
        when (mode) {
            0 ->{
                activity.isRecovering = false
                // timeEditType 1 edits the upper slot and 2 the lower. Any other value only resets
                // it to 0.
                val editType = activity.timeEditType
                if (editType == 1) {
                    // Upper and lower may not show the same option, except option 0, which both
                    // may share. The early return leaves timeEditType unchanged.
                    if (data != activity.upTimeOptions[0] && data == activity.binding.timeDownText.text) {
                        activity.showToast(R.string.str_up_and_down_same_tips)
                        return
                    }
                    // Options 1 to 4 map to types 1, 2, 4 and 8; for example, upTimeOptions[3]
                    // stores 4. Text that matches none of them falls back to option 0 and type 0.
                    if (data == activity.upTimeOptions[1]) {
                        activity.binding.timeUpText.text = activity.upTimeOptions[1]
                        activity.customDialInfo.timeUpType = 1
                    } else if (data == activity.upTimeOptions[2]) {
                        activity.binding.timeUpText.text = activity.upTimeOptions[2]
                        activity.customDialInfo.timeUpType = 2
                    } else if (data == activity.upTimeOptions[3]) {
                        activity.binding.timeUpText.text = activity.upTimeOptions[3]
                        activity.customDialInfo.timeUpType = 4
                    } else if (data == activity.upTimeOptions[4]) {
                        activity.binding.timeUpText.text = activity.upTimeOptions[4]
                        activity.customDialInfo.timeUpType = 8
                    } else {
                        activity.binding.timeUpText.text = activity.upTimeOptions[0]
                        activity.customDialInfo.timeUpType = 0
                    }
                    activity.binding.dialPreview.setTimeUpType(activity.customDialInfo.timeUpType)
                } else if (editType == 2) {
                    if (data != activity.upTimeOptions[0] && data == activity.binding.timeUpText.text) {
                        activity.showToast(R.string.str_up_and_down_same_tips)
                        return
                    }
                    if (data == activity.upTimeOptions[1]) {
                        activity.binding.timeDownText.text = activity.upTimeOptions[1]
                        activity.customDialInfo.timeDownType = 1
                    } else if (data == activity.upTimeOptions[2]) {
                        activity.binding.timeDownText.text = activity.upTimeOptions[2]
                        activity.customDialInfo.timeDownType = 2
                    } else if (data == activity.upTimeOptions[3]) {
                        activity.binding.timeDownText.text = activity.upTimeOptions[3]
                        activity.customDialInfo.timeDownType = 4
                    } else if (data == activity.upTimeOptions[4]) {
                        activity.binding.timeDownText.text = activity.upTimeOptions[4]
                        activity.customDialInfo.timeDownType = 8
                    } else {
                        activity.binding.timeDownText.text = activity.upTimeOptions[0]
                        activity.customDialInfo.timeDownType = 0
                    }
                    activity.binding.dialPreview.setTimeDownType(activity.customDialInfo.timeDownType)
                }
                // Reset after each pick, so the next value needs a new edit type set first.
                activity.timeEditType = 0
            }else ->{
                activity.isRecovering = false
                // Empty text or the first position label gives position 0; anything else gives 1.
                activity.setTimePosition(if (data.isEmpty() || data == activity.timePositionTextsLazy.value[0]) 0 else 1)
            }
        }
    }
}
