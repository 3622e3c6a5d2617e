/*
 * Reads and writes the sedentary reminder setting. queryReminder registers a DeviceHandler whose
 * callback is this presenter and requests the setting, and onResult shows any bean that comes
 * back. setReminder stores the bean, shows progress and sends it. onDone then hides progress and
 * saves that stored bean through SedentaryReminderHandler type 0, and detach removes the
 * registration or defers to the ring presenter.
 */
package app.device.presenter

import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.AppConfig
import app.config.ByteUtils
import app.device.link.DeviceChannel
import app.device.link.DeviceHandler
import reminder.SedentaryReminderPresenter
import app.tokens.CommandE9Callback
import view.SedentaryView
import app.mvp.base.BasePresenter
import app.handler.CallbackHandler
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.test.ui.XXBaseActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * Presenter for the sedentary reminder. Ring devices go to SedentaryReminderPresenter. Other devices
 * send BLE commands, through CommandQueue when AppConfig.isJlDevice is set and through
 * CommandHandler otherwise.
 */
class SedentaryPresenter(view: SedentaryView) : ErrorPresenter(view), CommandE9Callback {

    // Ring devices use their own presenter instead of the BLE command path
    private val delegate: SedentaryReminderPresenter by lazy { SedentaryReminderPresenter(view) }
    /**
     * Renames the setter as seen from Java so it does not clash with
     * setReminder(SedentaryReminderBean), which would otherwise have the same JVM signature.
     */
    @set:JvmName("setReminderProperty")
    var reminder: SedentaryReminderBean? = null

    override fun onResult(data: Any?) {
        val bean = data as SedentaryReminderBean?
        if (bean != null) {
            (baseView as SedentaryView).showReminder(bean)
        }
    }

    override fun onCode(errorCode: Int) {
        (baseView as XXBaseActivity<*, *>).hideProgress()
        l6_2.c("LongSitPresenter", "errorCode = $errorCode")
        showError(errorCode)
    }

    override fun onDone() {
        (baseView as XXBaseActivity<*, *>).hideProgress()
        // Read once into a local so the null check and the save use the same value; nothing is
        // saved when no reminder was set.
        val reminder = this.reminder
        if (reminder != null) {
            BasePresenter.subscribeData(reminder, ErrorHandler(13), SedentaryReminderHandler(this, 0))
        }
    }

    override fun detach() {
        if (isRingDevice()) {
            delegate.detach()
            return
        }
        val bleResultHelper = BleResultHelper.getInstance()
        if (!bleResultHelper.hasCallbackOfType(this)) return
        bleResultHelper.callbacks.let { callbacks ->
            val toRemove = callbacks.firstOrNull { it != null && (it as DeviceChannel).getCallback() === this }
                ?: return
            callbacks.remove(toRemove)
        }
    }

    public fun queryReminder() {
        if (isRingDevice()) {
            delegate.queryStatus()
            return
        }
        // Subscribes with ErrorHandler(14) and SedentaryReminderHandler type 1 before any device
        // request is made.
        BasePresenter.subscribeData("", ErrorHandler(14), SedentaryReminderHandler(this, 1))
        val bleResultHelper = BleResultHelper.getInstance()
        // Registers a DeviceHandler whose callback is this presenter; detach searches for exactly
        // this callback.
        bleResultHelper.addCallback(DeviceHandler().apply { handler = CallbackHandler(this); callback = this@SedentaryPresenter })
        if (AppConfig.isJlDevice) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-24).toByte())
                return
            }
            val commandQueue = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getSedentaryRCmdJL")
            // The read request is the fixed bytes 02 09 10 under command code -24.
            commandQueue.sendCommand((-24).toByte(), byteArrayOf(0x02, 0x09, 0x10.toByte()))
        } else if (BleGattManager.getInstance().isConnected) {
            // Other devices read with command 6 and an empty payload; without a connection, 6 goes
            // to notifyFlag7 instead.
            CommandHandler.getInstance().sendCommand(6.toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7(6.toByte())
        }
    }

    fun setReminder(data: SedentaryReminderBean) {
        if (isRingDevice()) {
            delegate.setReminder(data)
            return
        }
        // Kept so onDone can save it; the ring path returns before this and never sets it.
        this.reminder = data
        (baseView as XXBaseActivity<*, *>).showProgress()
        if (AppConfig.isJlDevice) {
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-23).toByte())
                return
            }
            val commandQueue = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getSedentaryWCmdJL $data")
            data.apply {
                val repeatStr = repeatModel
                // open flag followed by the weekday bits
                val byte = ByteUtils.bitsToByte("${
                    if (isOpen) 1 else 0}${repeatStr[0].toByte()}${repeatStr[6].toByte()}${repeatStr[5].toByte()}${
                    repeatStr[4].toByte()}${repeatStr[3].toByte()}${repeatStr[2].toByte()}${repeatStr[1].toByte()}")
                // The write payload is 02 09 00, the repeat byte, start hour and minute, end hour
                // and minute, then remindDuration as a single byte.
                commandQueue.sendCommand((-23).toByte(), byteArrayOf(
                    0x02,
                    0x09,
                    0x00.toByte(),
                    byte,
                    startHour.toByte(),
                    startMin.toByte(),
                    endHour.toByte(),
                    endMin.toByte(),
                    remindDuration.toByte()
                ))
            }
        } else if (BleGattManager.getInstance().isConnected) {
            val commandHandler = CommandHandler.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getSedentaryCmd $data")
            data.apply {
                val open = if (isOpen) 1 else 0
                // On this path remindDuration takes two bytes from intToBytes, and the repeat byte
                // comes from repeatToByte rather than bitsToByte.
                val time = ByteUtils.intToBytes(remindDuration, 2)
                commandHandler.sendCommand(
                    37.toByte(),
                    byteArrayOf(
                        open.toByte(),
                        time[0],
                        time[1],
                        ByteUtils.repeatToByte(repeatModel),
                        startHour.toByte(),
                        startMin.toByte(),
                        endHour.toByte(),
                        endMin.toByte()
                    )
                )
            }
        } else {
            // Not connected: code 37 goes to notifyFlag7 and no command is sent.
            BleResultHelper.getInstance().notifyFlag7(37.toByte())
        }
    }

    companion object {
        @JvmStatic
        fun isRingDevice(): Boolean {
            // Creates the shared UserSettingsStore on first use when none exists yet.
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val store = UserSettingsStore.instance
            // True only when a store exists and its ringDevice value is exactly 1; any other value
            // selects the BLE command path.
            return store != null && store.ringDevice == 1
        }
    }
}
