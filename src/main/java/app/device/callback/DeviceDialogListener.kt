package app.device.callback

import app.callback4.CancelableCallback
import app.callback4.TimeSetListener
import app.callback4.ValueCallback
import com.example.test.ui.device.activity.RingMessagePushActivity
import com.example.test.ui.device.activity.WashHandActivity
import com.example.test.ui.device.activity.WomenHealthActivity
import com.example.test.utils.AppUtils

/**
 * Answers the device screens' dialogs; [kind] says which screen [activity] is. Kind 3: the
 * phone-permission tip of RingMessagePushActivity opens the app's settings. Kind 9: a time picked
 * on WashHandActivity becomes the start or end of the reminder and is saved. Kind 10: a cycle
 * length picked on WomenHealthActivity is stored and saved.
 */
class DeviceDialogListener(private val activity: Any, private val kind: Int) :
    CancelableCallback, TimeSetListener, ValueCallback {

    override fun onConfirm() {
        AppUtils.jumpToSettings(activity as RingMessagePushActivity)
    }

    override fun onTimeSet(amPm: Int, hour: Int, minute: Int) {
        val washHand = activity as WashHandActivity
        val bean = washHand.reminderBean
        if (washHand.isStartPicking) {
            bean.startHour = hour
            bean.startMin = minute
        } else {
            bean.endHour = hour
            bean.endMin = minute
        }
        washHand.updateViews()
        washHand.presenter.setReminderSettings(bean)
    }

    override fun onClose() {
    }

    override fun onValueSelected(data: String) {
        val womenHealth = activity as WomenHealthActivity
        womenHealth.healthBean.rangeDays = data.toInt()
        womenHealth.updateViews()
        womenHealth.presenter?.setWomenHealth(womenHealth.healthBean)
    }
}
