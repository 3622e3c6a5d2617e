/*
 * Reads and writes the watch's drink-reminder setting. When the stored ring device type is 1, each
 * public call goes to DrinkReminderPresenter instead. Otherwise requests go out as BLE commands:
 * JL devices use CommandQueue and the rest use CommandHandler. If GATT is not connected, the
 * command byte goes to BleResultHelper.notifyFlag7 instead. Replies come back through the
 * CommandDCCallback methods, which show the bean or the error. onDone can only pass on what
 * setReminder stored first.
 */
package app.device.presenter

import app.mvp.base.BasePresenter
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.handler.CallbackHandler
import app.config.AppConfig
import app.config.ByteUtils
import app.device.link.DeviceHandler
import app.tokens.CommandDCCallback
import contract.BtWatcherView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import reminder.DrinkReminderPresenter

class DrinkPresenter(view: BtWatcherView) : ErrorPresenter(view), CommandDCCallback {
    var pendingReminder: DrinkReminderBean? = null

    val delegate by lazy { DrinkReminderPresenter(view) }

    companion object {
        // Device type 1 is handled by DrinkReminderPresenter instead of the BLE command path.
        @JvmStatic
        fun isBondedDevice(): Boolean {
            // The shared store is created on first use so that getRingDevice can be read. A null
            // store still counts as not type 1.
            if (UserSettingsStore.instance == null) {
                synchronized(UserSettingsStore::class.java) {
                    UserSettingsStore.instance = UserSettingsStore()
                }
            }
            val store = UserSettingsStore.instance
            return store != null && store.getRingDevice() == 1
        }
    }

    /**
     * Hides the progress and shows the reminder; with null data only the progress is hidden.
     */
    override fun onResult(data: Any?) {
        view.hideProgress()
        (data as DrinkReminderBean?)?.let { (view as BtWatcherView).showDrinkReminder(it) }
    }

    /**
     * Logs the code, hides the progress and passes the code to showError.
     */
    override fun onCode(errorCode: Int) {
        l6_2.c("DrinkPresenter", "errorCode = $errorCode")
        view.hideProgress()
        showError(errorCode)
    }

    /**
     * Only does something after setReminder has stored pendingReminder; until then this is a
     * no-op. The stored bean goes to subscribeData with action 21 and handler kind 1.
     */
    override fun onDone() {
        pendingReminder?.let {
            subscribeData(it, SettingActionDispatcher(21), DrinkReminderHandler2(this, 1))
        }
    }

    /**
     * For other device types, this removes the first registered entry whose callback is this same
     * presenter, which is the entry requestReminder adds. It returns early when hasCallbackOfType
     * reports none.
     */
    override fun detach() {
        if (isBondedDevice()) {
            (delegate as DrinkReminderPresenter).detach()
            return
        }
        val resultHelper = BleResultHelper.getInstance()
        if (!resultHelper.hasCallbackOfType(this)) {
            return
        }
        val existing = resultHelper.callbacks.find { it != null && it.callback === this } ?: return
        resultHelper.callbacks.remove(existing)
    }

    fun requestReminder() {
        if (isBondedDevice()) {
            (delegate as DrinkReminderPresenter).requestDrinkReminder()
            return
        }
        // A DeviceHandler with this presenter as its callback is registered before any command is
        // sent.
        subscribeData("", SettingActionDispatcher(20), DrinkReminderHandler2(this, 0))
        BleResultHelper.getInstance().addCallback(DeviceHandler().also {
            it.handler = CallbackHandler(it)
            it.callback = this
        })
        view.showProgress()
        if (AppConfig.isJlDevice) {
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().notifyFlag7((-37).toByte())
                return
            }
            val commandQueue = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getDrinkRemindRCmdJL")
            commandQueue.sendCommand((-37).toByte(), byteArrayOf(2, 33, 16))
            return
        }
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().notifyFlag7(7.toByte())
            return
        }
        CommandHandler.getInstance().sendCommand(7.toByte(), ByteArray(0))
    }

    /**
     * pendingReminder is stored before sending so that onDone can pass the same bean on once the
     * device confirms.
     */
    fun setReminder(data: DrinkReminderBean) {
        if (isBondedDevice()) {
            (delegate as DrinkReminderPresenter).writeDrinkReminder(data)
            return
        }
        pendingReminder = data
        view.showProgress()
        if (AppConfig.isJlDevice) {
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().notifyFlag7((-36).toByte())
                return
            }
            // Example for the state byte: isOpen true and repeatModel [1,0,0,0,0,0,1] give the
            // string "11100000". Each time field and remindDuration are masked to one byte, so a
            // duration of 300 is sent as 44.
            val commandQueue = CommandQueue.getInstance()
            l6_2.b(l6_2.d, "CmdHelper", "getDrinkWCmdJL $data")
            // One byte built from the switch bit followed by the repeat days in the order 0, 6, 5, 4, 3, 2, 1
            commandQueue.sendCommand(
                (-36).toByte(),
                byteArrayOf(
                    2, 33, 0,
                    ByteUtils.binaryStringToByte(
                        "" + (if (data.isOpen) 1 else 0) + data.repeatModel[0].toByte()
                                + data.repeatModel[6].toByte() + data.repeatModel[5].toByte()
                                + data.repeatModel[4].toByte() + data.repeatModel[3].toByte()
                                + data.repeatModel[2].toByte() + data.repeatModel[1].toByte()
                    ),
                    (data.startHour and 0xff).toByte(), (data.startMin and 0xff).toByte(),
                    (data.endHour and 0xff).toByte(), (data.endMin and 0xff).toByte(),
                    (data.remindDuration and 0xff).toByte()
                )
            )
            return
        }
        if (!BleGattManager.getInstance().connected) {
            BleResultHelper.getInstance().notifyFlag7(38.toByte())
            return
        }
        val commandHandler = CommandHandler.getInstance()
        l6_2.b(l6_2.d, "CmdHelper", "getDrinkCmd $data")
        val open = if (data.isOpen) 1 else 0
        // Unlike the JL frame, this frame carries remindDuration as two bytes from intToBytes. It
        // also has only an on/off byte and no repeat days.
        val duration = ByteUtils.intToBytes(data.remindDuration, 2)
        commandHandler.sendCommand(
            38.toByte(),
            byteArrayOf(
                open.toByte(), duration[0], duration[1], (data.startHour and 0xff).toByte(),
                (data.startMin and 0xff).toByte(), (data.endHour and 0xff).toByte(), (data.endMin and 0xff).toByte()
            )
        )
    }
}
