/*
 * Sets and reads the heart rate reminder by one of two paths, chosen by isDeviceConnected. When
 * the stored ring device value is 1, calls go to the reminder package's HrReminderPresenter, which
 * is created lazily. Otherwise raw BLE commands 66 (set) and 67 (read) are sent through
 * CommandQueue, or passed to notifyFlag7 when the GATT link is down. Reads register
 * HrReminderCallback2 with BleResultHelper once, wrapped in a DeviceHandler, and detach removes
 * that wrapper again.
 */
package app.device.presenter

import reminder.HrReminderCallback
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.device.link.DeviceHandler
import app.ble3.BleGattManager
import com.example.blesdk.bean.function.HrReminderBean
import com.example.test.ui.testui.HrReminderActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.AppLogger
import reminder.HrReminderPresenter as ReminderHrPresenter

class HrReminderPresenter(activity: HrReminderActivity) : ErrorPresenter(activity) {
    /**
     * Set just before command 66 is sent on the BLE path.
     */
    var pendingReminder: HrReminderBean? = null
    val sdkPresenterLazy = lazy { ReminderHrPresenter(activity) }
    val reminderRecordLazy = lazy { HrReminderCallback2(this) }

    override fun detach() {
        if (isDeviceConnected()) {
            sdkPresenterLazy.value.detach()
        } else {
            reminderRecordLazy.value?.let { r ->
                val helper = BleResultHelper.getInstance()
                if (helper.hasCallbackOfType(r)) {
                    // The registered entry is the DeviceHandler wrapper, so it is found by its
                    // callback field rather than by the listener itself.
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
            // The command 66 payload is two bytes: the enable flag, then the remind value cut to
            // its low byte. For example, open with 300 gives [1, 44].
            val enabled = if (data.isOpen) 1 else 0
            val remindValue = data.remindValue

            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(66.toByte())
            } else {
                val commandQueue = CommandQueue.getInstance()
                AppLogger.log("CmdHelper", "心率提醒设置命令")
                commandQueue.sendCommand(66.toByte(), byteArrayOf(enabled.toByte(), (remindValue and 0xFF).toByte()))
            }
        }
    }

    /** Shows the stored heart rate reminder, then asks the device for its own (read command 67). */
    fun readHrReminder() {
        if (isDeviceConnected()) {
            sdkPresenterLazy.value.readHrReminder()
            return
        }
        subscribeData("", ErrorHandler(7), HrReminderCallback(this, 0))
        val helper = BleResultHelper.getInstance()
        val listener = reminderRecordLazy.value
        // This guard stops repeated reads from adding duplicate wrappers for the same listener.
        if (!helper.hasCallbackOfType(listener)) {
            helper.addCallback(DeviceHandler(listener))
        }
        if (!BleGattManager.getInstance().isConnected) {
            helper.notifyFlag7(67.toByte())
        } else {
            CommandQueue.getInstance().sendCommand(67.toByte(), byteArrayOf())
        }
    }

    companion object {
        @JvmStatic
        fun isDeviceConnected(): Boolean {
            return UserSettingsStore.getInstance()?.getRingDevice() == 1
        }
    }
}
