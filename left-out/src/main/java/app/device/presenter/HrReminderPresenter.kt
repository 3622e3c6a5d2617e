package app.device.presenter

import reminder.HrReminderCallback
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import com.example.blesdk.bean.function.HrReminderBean
import com.example.test.ui.testui.HrReminderActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import reminder.HrReminderPresenter as ReminderHrPresenter

class HrReminderPresenter(activity: HrReminderActivity) : ActivityPresenter(activity) {
    var pendingReminder: HrReminderBean? = null
    val sdkPresenterLazy = lazy { ReminderHrPresenter(activity) }
    val reminderRecordLazy = lazy { HrReminderRecord(this) }

    override fun detach() {
        if (isDeviceConnected()) {
            sdkPresenterLazy.value.detach()
        } else {
            reminderRecordLazy.value?.let { r ->
                val helper = BleResultHelper.getInstance()
                if (helper.hasCallbackOfType(r)) {
                    val cb = helper.callbacks.firstOrNull { it != null && it.callback === r } ?: return
                    helper.callbacks.remove(cb)
                }
            }
        }
    }

    fun setHrReminder(data: HrReminderBean) {
        if (isDeviceConnected()) {
            sdkPresenterLazy.value.setHrReminder(data)
        } else {
            this.pendingReminder = data
            val enabled = if (data.isOpen) 1 else 0
            val remindValue = data.remindValue

            if (!BleGattManager.getInstance().newProtocol) {
                BleResultHelper.getInstance().evaluateInjections(66.toByte())
            } else {
                val commandQueue = CommandQueue.getInstance()
                AppLogger.log("CmdHelper", "心率提醒设置命令")
                commandQueue.configSettings(66.toByte(), byteArrayOf())
            }
            val reminder = this.pendingReminder
            if (reminder != null) {
                subscribeData(reminder,
                    ErrorHandler(6),
                    HrReminderCallback(this, 0)
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun isDeviceConnected(): Boolean {
            return UserSettingsStore.getInstance()?.bindStatus == 1
        }
    }
}
