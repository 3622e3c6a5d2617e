package app.device.presenter

import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.device.link.DeviceChannel
import app.device.link.DeviceHandler
import app.device.link.DeviceResultListener
import app.mvp.base.BasePresenter
import com.example.blesdk.bean.function.ReminderModeBean
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import screen.ReminderScreen

/**
 * Presenter for the device reminder mode. The device answers read command 8 with the mode
 * (BleResultHelper), and the mode is written with command 39; a written mode is stored under
 * "setting_remind_mode" (ErrorHandler 19) once the device confirms it.
 */
class ReminderModePresenter(view: ReminderScreen) : ErrorPresenter(view), DeviceResultListener {

    /** The mode last handed to setReminderMode; onDone stores it. */
    @set:JvmName("setReminderModeProperty")
    var reminderMode: ReminderModeBean? = null

    override fun onResult(result: Any?) {
        (result as ReminderModeBean?)?.let { (baseView as ReminderScreen).onReminderModeChanged(it) }
    }

    override fun onCode(code: Int) {
        (baseView as XXBaseActivity<*, *>).hideLoading()
        l6_2.c("ReminderModePresenter", "errorCode = $code")
        showError(code)
    }

    override fun onDone() {
        val mode = reminderMode ?: return
        BasePresenter.subscribeData(mode, ErrorHandler(19)) { saved: Any ->
            (baseView as XXBaseActivity<*, *>).hideLoading()
            if ((saved as Long) > 0L) (baseView as ReminderScreen).onSaveSuccess() else (baseView as ReminderScreen).onSaveFailed()
        }
    }

    override fun detach() {
        val helper = BleResultHelper.getInstance()
        if (!helper.hasCallbackOfType(this)) return
        val channel = helper.callbacks.firstOrNull { it != null && (it as DeviceChannel).getCallback() === this } ?: return
        helper.callbacks.remove(channel)
    }

    private fun register() {
        val helper = BleResultHelper.getInstance()
        if (!helper.hasCallbackOfType(this)) {
            helper.addCallback(DeviceHandler(this))
        }
    }

    /** Asks the device for its reminder mode; the answer reaches onResult. */
    fun requestDeviceStatus() {
        register()
        if (BleGattManager.getInstance().isConnected) {
            CommandHandler.getInstance().sendCommand(8.toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7(8.toByte())
        }
    }

    /** Writes the mode to the device; onDone stores it after the device confirms. */
    fun setReminderMode(bean: ReminderModeBean) {
        reminderMode = bean
        register()
        (baseView as XXBaseActivity<*, *>).showLoading()
        if (BleGattManager.getInstance().isConnected) {
            l6_2.b(l6_2.d, "CmdHelper", "getReminderModeCmd $bean")
            CommandHandler.getInstance().sendCommand(39.toByte(), byteArrayOf((bean.reminderMode and 0xFF).toByte()))
        } else {
            BleResultHelper.getInstance().notifyFlag7(39.toByte())
        }
    }

    fun setDeviceStatus(bean: ReminderModeBean) = setReminderMode(bean)
}
