/*
 * Reads and writes a drink-reminder-style setting through the ring's BODY_TEMPERATURE
 * health-monitor key. queryStatus requests the stored copy via subscribeData and sends a READ to
 * the ring. setReminder copies a DrinkReminderBean into an all-day HealthMonitorBean and sends an
 * UPDATE. Volatile flags carry state between these calls and the HealthMonitorHandler callbacks.
 */
package reminder

import action.UpdateAction
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.HealthMonitorType
import com.example.blesdk.blering.SendDataType
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import contract.BtWatcherView
import handler.PresenterHandler
import presenter.ReminderView
import app.device.presenter.SettingOperation
import app.device.presenter.ErrorPresenter

class HealthMonitorPresenter(view: ReminderView) : ErrorPresenter(view) {
    @JvmField
    var drinkReminder:DrinkReminderBean? = null

    /**
     * While true, HealthMonitorHandler skips showing a stored setting.
     */
    @JvmField
    @Volatile
    var loaded = false

    /**
     * Set by detach. Handlers check it and skip all view calls once it is set.
     */
    @JvmField
    @Volatile
    var destroyed = false

    /**
     * Blocks a second setReminder while one write is pending. Within this presenter it is cleared
     * only when callback registration fails.
     */
    @JvmField
    @Volatile
    var updating = false

    /**
     * Only sets the flag; no callbacks are removed here.
     */
    override fun detach() {
        destroyed = true
    }

    fun queryStatus() {
        subscribeData(
            "",
            SettingOperation.GetBtWatcher,
            HealthMonitorHandler(this, 0)
        )

        (baseView as BtWatcherView).showProgress()
        val type = HealthMonitorType.BODY_TEMPERATURE
        val callback = PresenterHandler(this, 22)
        // If the single slot for this key cannot be taken, no READ is sent.
        if (!SingleSlotCallback.registerCallback(
            type.key.code,
            callback
        )) {
            return
        }
        RingBleDataManager.send(
            type.key, BleKeyFlag.READ,
            byteArrayOf(), SendDataType.GET_ACK
        )
    }

    /**
     * Ignored after detach or while another update is pending.
     */
    fun setReminder(src: DrinkReminderBean) {
        if (!destroyed && !updating) {
            // the monitor covers the whole day
            val healthMonitorBean = HealthMonitorBean().apply {
                isOpen = src.isOpen()
                remindDuration = src.remindDuration
                durationNums = src.durationNums
                repeatModel = src.repeatModel
                startHour = 0
                startMin = 0
                endHour = 23
                endMin = 59
                // The drinkReminder field is updated before the send, even if registration then
                // fails.
                this@HealthMonitorPresenter.drinkReminder = src
            }

            updating = true
            (baseView as BtWatcherView).showProgress()
            val type = HealthMonitorType.BODY_TEMPERATURE
            val callback = UpdateAction(14, this, healthMonitorBean)
            if (SingleSlotCallback.registerCallback(
                type.key.code,
                callback
            )) {
                RingBleDataManager.send(
                    type.key, BleKeyFlag.UPDATE,
                    n1_2.a(healthMonitorBean), SendDataType.SET_ACK,
                )
            } else {
                // Registration failed. Clearing updating lets a later call try again, and the
                // progress view is closed.
                updating = false
                (baseView as BtWatcherView).hideProgress()
            }
        }
    }
}
