/*
 * Reads and writes the sedentary reminder on the ring under BLE_KEY_SEDENTARINESS, registering
 * itself as the single-slot callback. setReminder keeps the request as a DrinkReminderBean in
 * drinkReminder and sends a six-byte UPDATE. onStarted2 saves that bean, when set, through
 * subscribeData with handler index 1. queryStatus requests the stored copy and sends a READ. Ring
 * results arrive at onResult as DrinkReminderBean and are shown as SedentaryReminderBean.
 */
package reminder

import app.ble.BleResultCallback
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.SedentaryReminderBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import view.SedentaryView
import presenter.ReminderView
import app.device.presenter.ErrorPresenter
import app.device.presenter.SettingOperation

class SedentaryReminderPresenter (view: ReminderView) : ErrorPresenter(view),
    BleResultCallback {
    /**
     * Holds the last bean passed to setReminder, in DrinkReminderBean form. onStarted2 saves it.
     */
    @JvmField
    var drinkReminder: DrinkReminderBean? = null

    override fun onError(errorCode: Int) {
        (baseView as XXBaseActivity<*, *>).hideProgress()
        l6_2.c("LongSitPresenter", "errorCode = $errorCode")
        showError(errorCode)
    }

    /**
     * Progress is hidden before the save, so handler index 1 only reports success or failure.
     */
    override fun onStarted2() {
        (baseView as XXBaseActivity<*, *>).hideProgress()
        drinkReminder?.let { drinkReminder ->
            subscribeData(
                drinkReminder,
                SettingOperation.SetSedentary,
                SedentaryReminderHandler(this, 1)
            )
        }
    }
    /**
     * Only removes the BleResultHelper callback; the SingleSlotCallback registration is not
     * touched here.
     */
    override fun detach() {
        BleResultHelper.getInstance().removeCallback(this)
    }

    fun queryStatus() {
        subscribeData(
            "",
            SettingOperation.GetSedentary,
            SedentaryReminderHandler(this, 0)
        )
        // If another callback holds the slot for this key, no READ goes out, but the stored copy
        // is still requested above.
        val key = BleKey.BLE_KEY_SEDENTARINESS
        if (!SingleSlotCallback.registerCallback(
            key.code,
            this,
        )) {
            return
        }
        RingBleDataManager.send(
            key,
            BleKeyFlag.READ,
            ByteArray(0),
            SendDataType.GET_ACK,
        )
    }

    /**
     * The SedentaryReminderBean is converted through j6_2 into a DrinkReminderBean, and all sent
     * fields come from that copy. Each time field keeps only its low 8 bits: startHour 22 sends
     * byte 22, while a remindDuration of 300 would send 44.
     */
    fun setReminder(source: SedentaryReminderBean) {
        val bean = j6_2.a<DrinkReminderBean>(
            j6_2.c(source),
            DrinkReminderBean::class.java)
        // Stored first, so it stays set even when registration fails below.
        drinkReminder = bean
        (baseView as XXBaseActivity<*, *>).showProgress()
        val key = BleKey.BLE_KEY_SEDENTARINESS
        // When registration fails, nothing is logged and no UPDATE is sent.
        if (!SingleSlotCallback.registerCallback(
            key.code,
            this,
        )) {
            return
        }
        l6_2.b(
            l6_2.d,
            arrayOf<Any>(
                "CmdHelper",
                "久坐提醒设置 open=${bean.isOpen()} ${bean.startHour}:${bean.startMin}" +
                    "-${bean.endHour}:${bean.endMin} interval=${bean.remindDuration}"
            )
        )
        // first byte: -1 when the reminder is on, 127 when off
        RingBleDataManager.send(
            key,
            BleKeyFlag.UPDATE,
            byteArrayOf(
                (if (bean.isOpen()) -1 else 127).toByte(),
                (bean.startHour and 0xff).toByte(),
                (bean.startMin and 0xff).toByte(),
                (bean.endHour and 0xff).toByte(),
                (bean.endMin and 0xff).toByte(),
                (bean.remindDuration and 0xff).toByte(),
            ),
            SendDataType.SET_ACK,
        )
    }

    /**
     * A null result is ignored. Otherwise the bean is converted through j6_2 before being shown.
     */
    override fun onResult(any: Any?) {
        (any as DrinkReminderBean?)?.let { bean ->
            (baseView as SedentaryView).showReminder(j6_2.a<SedentaryReminderBean>(
                j6_2.c(bean),
                SedentaryReminderBean::class.java) )
        }
    }
}
