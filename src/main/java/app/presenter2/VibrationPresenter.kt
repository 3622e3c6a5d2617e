/*
 * Presenter for the ring vibration screen. sendVibration registers a CommandHandler wrapping the
 * lazily created VibrationActivityCallback with BleResultHelper, shows loading, and sends the
 * level and count as two bytes with a vibration key and UPDATE flag through RingBleDataManager.
 * detach passes the bare callback to removeCallback.
 */
package app.presenter2

import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.device.presenter.ErrorPresenter
import app.config.ByteUtils
import com.example.blesdk.bean.function.BrightVibrationBean
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.testui.TRingVibrationActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2

class VibrationPresenter(activity: TRingVibrationActivity) : ErrorPresenter(activity) {

    val bleCallback = lazy { VibrationActivityCallback(this) }

    override fun detach() {
        // Reading value here creates the callback if sendVibration never ran.
        val value = bleCallback.value ?: return
        BleResultHelper.getInstance().removeCallback(value)
    }

    var vibrationData: BrightVibrationBean ?=null

    fun sendVibration(data: BrightVibrationBean) {
        val value = bleCallback.value
        // Every call adds a new CommandHandler, and each one wraps the same callback instance.
        BleResultHelper.getInstance().addCallback(CommandHandler(value))

        vibrationData = data
        (baseView as XXBaseActivity<*, *>).showLoading()

        val level = data.level
        val count = data.count
        val sender = RingBleDataManager
        val key = BleKey.BLE_KEY_VIBRATION
        val flag = BleKeyFlag.UPDATE
        l6_2.b(l6_2.d, arrayOf<Any?>("CmdHelper", "getVibrationCountCmdJL $count"))
        val hexChars = ByteUtils.CHARS
        // Only the low 8 bits of level and count are sent, so a count of 300 goes out as 44.
        sender.send(
            key,
            flag,
            byteArrayOf((level and 0xff).toByte(), (count and 0xff).toByte()),
            SendDataType.SET_ACK
        )

    }
}
