/*
 * Reads and writes the drink reminder on the device through BLE key BLE_KEY_DRINK_WATER_SITE.
 * requestDrinkReminder subscribes a GetDrink handler, shows progress and sends a READ.
 * writeDrinkReminder keeps the bean, shows progress and sends a six-byte UPDATE. Each of the two
 * sends only after SingleSlotCallback accepts this presenter for the key's code. onResult hides
 * progress and shows any returned bean, onError hides progress and reports the code, and lazily
 * built callbacks and spare reminder fields are exposed for other classes.
 */
package reminder

import app.ble.BleResultCallback
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import app.device.presenter.DrinkAlarmCallback
import app.device.presenter.DrinkGoalCallback
import app.device.presenter.DrinkIntervalCallback
import app.device.presenter.HealthWatcherCallback
import app.device.presenter.HealthWatcherCallback2
import app.ring.ui.HealthWatcherDialogProvider
import com.example.test.ui.testui.HealthWatcherActivity
import com.example.test.utils.UserSettingsStore
import app.device.presenter.ErrorPresenter
import app.device.presenter.SettingOperation
import contract.BtWatcherView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import presenter.ReminderView

/**
 * Presenter for drink reminder settings.
 *
 * 喝水提醒 Presenter
 */
class DrinkReminderPresenter(
    view: ReminderView,
) : ErrorPresenter(view), BleResultCallback {
    /**
     * Set by writeDrinkReminder; onStarted2 subscribes it with SetDrink and handler mode 1
     * whenever it is non-null.
     */
    var drinkReminder: DrinkReminderBean? = null

    // The health-monitor screen's reminders as last written by each switch (bp, hrv, stress,
    // sugar, temp); the matching callback's onDone saves the one it finds here.
    @JvmField var savedReminder: DrinkReminderBean? = null
    @JvmField var lastReminder: DrinkReminderBean? = null
    @JvmField var syncedReminder: DrinkReminderBean? = null
    @JvmField var cachedReminder: DrinkReminderBean? = null
    @JvmField var draftReminder: DrinkReminderBean? = null

    /**
     * Each callback is built on first access and holds this presenter; none of them is used inside
     * this class.
     */
    val intervalCallback by lazy { DrinkIntervalCallback(this) }
    val alarmCallback by lazy { DrinkAlarmCallback(this) }
    val healthWatcherCallback2 by lazy { HealthWatcherCallback2(this) }
    val goalCallback by lazy { DrinkGoalCallback(this) }
    val healthWatcherCallback by lazy { HealthWatcherCallback(this) }

    /** The ring's health-monitor reads and writes, used when isMonitorEnabled. */
    val reminderModel: HealthMonitorPresenter2 by lazy {
        // Built once on first access; it casts baseView to HealthWatcherActivity, so reading it
        // from a presenter whose view is another type throws ClassCastException.
        HealthWatcherDialogProvider(baseView as HealthWatcherActivity, 1).invoke() as HealthMonitorPresenter2
    }

    companion object {
        /** The ring (device type 1) keeps its health monitors itself; other devices go through w6_2. */
        @JvmStatic
        fun isMonitorEnabled(): Boolean = UserSettingsStore.instance?.getRingDevice() == 1
    }

    override fun onError(errorCode: Int) {
        l6_2.c("DrinkPresenter", "errorCode = $errorCode")
        (baseView as BtWatcherView).hideProgress()
        showError(errorCode)
    }

    override fun onStarted2() {
        drinkReminder?.let {
            subscribeData(it, SettingOperation.SetDrink, DrinkReminderDataHandler(this, 1))
        }
    }

    override fun detach() {
        BleResultHelper.getInstance().removeCallback(this)
    }

    fun requestDrinkReminder() {
        // The empty string is the subscription payload for a read; handler mode 0 marks the read
        // path, and mode 1 in onStarted2 marks the write path.
        subscribeData("", SettingOperation.GetDrink, DrinkReminderDataHandler(this, 0))
        (baseView as BtWatcherView).showProgress()
        val bleKey = BleKey.BLE_KEY_DRINK_WATER_SITE
        val callbackRegistered = SingleSlotCallback.registerCallback(bleKey.code, this)
        // If the slot for this key does not take the callback, nothing is sent, but the
        // subscription and the progress indicator set up above stay in place.
        if (!callbackRegistered) return
        RingBleDataManager.send(bleKey, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
    }

    fun writeDrinkReminder(data: DrinkReminderBean) {
        // drinkReminder is stored before the slot check, so a write the slot refuses still leaves
        // the bean for onStarted2.
        drinkReminder = data
        (baseView as BtWatcherView).showProgress()
        val bleKey = BleKey.BLE_KEY_DRINK_WATER_SITE
        val callbackRegistered = SingleSlotCallback.registerCallback(bleKey.code, this)
        if (!callbackRegistered) return
        l6_2.b(
            l6_2.d,
            "CmdHelper",
            "喝水提醒设置 open=" + data.isOpen + " " + data.startHour + ":" + data.startMin + "-" + data.endHour + ":" + data.endMin + " interval=" + data.remindDuration,
        )
        // Payload order: open flag (255 on, 127 off), start hour, start minute, end hour, end
        // minute, interval. Each int keeps only its low 8 bits, so an interval of 90 is sent as 90
        // and an interval of 300 is sent as 44.
        RingBleDataManager.send(
            bleKey,
            BleKeyFlag.UPDATE,
            byteArrayOf(
                if (data.isOpen) 255.toByte() else 127.toByte(),
                (data.startHour and 0xff).toByte(),
                (data.startMin and 0xff).toByte(),
                (data.endHour and 0xff).toByte(),
                (data.endMin and 0xff).toByte(),
                (data.remindDuration and 0xff).toByte(),
            ),
            SendDataType.SET_ACK,
        )
    }

    override fun onResult(data: Any?) {
        // A null result only hides the progress indicator.
        val drinkReminder = data as DrinkReminderBean?
        val watcherView = baseView as BtWatcherView
        watcherView.hideProgress()
        drinkReminder?.let {
            watcherView.showDrinkReminder(it)
        }
    }
}
