/*
 * Sends the shut-down command for the More screen and removes its listener on detach. sendShutDown
 * sets state 2, which tells DeviceCallback to clear the bound device on success, and shows
 * progress. For a ring device (ringDevice == 1) it registers a CommandHandler wrapping the
 * callback and sends the shut-down key through RingBleDataManager. Otherwise the callback goes to
 * w6_2.O, and the value 2 goes to w6_2.v when BLE is enabled or to w6_2.b if not.
 */
package app.device.presenter

import app.mvp.base.BasePresenter
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.config.AppConfig
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.MoreActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

class DevicePresenter(view: MoreActivity) : BasePresenter(view) {

    var state = 0

    val callback: DeviceCallback by lazy {
        DeviceCallback(this) }

    /**
     * Removes the callback in two ways: through removeCallback, then, if the helper still reports
     * it, by dropping the first wrapper whose callback is this very instance.
     */
    override fun detach() {
        BleResultHelper.getInstance().removeCallback(callback)
        val helper = BleResultHelper.getInstance()
        if (helper.hasCallback(callback)) {
            // Drop the wrapper that holds this callback from the data channel.
            val callbacks = helper.callbacks
            val wrapper = callbacks.firstOrNull { it != null && it.callback === callback } ?: return
            callbacks.remove(wrapper)
        }
    }

    fun sendShutDown() {
        state = 2

        (baseView as XXBaseActivity<*, *>).showProgress()

        if (UserSettingsStore.instance == null) {
            synchronized(UserSettingsStore::class.java) {
                UserSettingsStore.instance = UserSettingsStore()
            }
        }
        val store = UserSettingsStore.instance
        if (store != null && store.ringDevice == 1) {
            BleResultHelper.getInstance().addCallback(CommandHandler(callback))

            // state was set to 2 just above, so this yields 2 and the payload is the single byte
            // 0x02.
            val flagValue = when (state) {
                0 -> 0
                1 -> 1
                else -> 2
            }
            l6_2.c("CmdHelper", "")
            RingBleDataManager.send(
                BleKey.BLE_KEY_SHUT_DOWN,
                BleKeyFlag.UPDATE,
                byteArrayOf((flagValue and 0xFF).toByte()),
                SendDataType.SET_ACK
            )
            // Ring devices stop here and never reach the other path.
            return
        }
        w6_2.O(callback)
        if (AppConfig.isBleEnabled) {
            w6_2.v(2)
            return
        }
        w6_2.b(2)
    }
}
