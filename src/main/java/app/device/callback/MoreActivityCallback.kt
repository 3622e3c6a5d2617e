/*
 * Handles the title bar and the confirm dialog of the more-settings screen, where confirming
 * starts a device shutdown request. Ring devices get a shutdown command over the ring BLE channel,
 * with a result handler registered first. Other devices go through w6_2, using the presenter
 * callback.
 */
package app.device.callback

import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.callback4.CancelableCallback
import app.config.AppConfig
import app.device.presenter.DevicePresenter
import listener.TitleListener
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.activity.MoreActivity
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

class MoreActivityCallback(val activity: MoreActivity) : TitleListener, CancelableCallback {
    override fun onCancel() {
    }

    override fun onConfirm() {
        val devicePresenter = activity.presenter as DevicePresenter
        // The presenter state is set to 1 before the command byte below is derived from it, and a
        // progress indicator is then shown on the presenter's base view.
        devicePresenter.state = 1
        (devicePresenter.baseView as XXBaseActivity<*, *>).showProgress()
        // If getInstance() returns null the comparison is false, so that case takes the non-ring
        // branch.
        if (UserSettingsStore.getInstance()?.getRingDevice() == 1) {
            // The handler wraps the presenter callback and is added before the send call below.
            BleResultHelper.getInstance().addCallback(CommandHandler(devicePresenter.callback))
            // Presenter state 0 and 1 are sent as is, anything else as 2
            val command = when (devicePresenter.state) {
                0 -> 0
                1 -> 1
                else -> 2
            }
            l6_2.c("CmdHelper", "获取关机")
            // The one payload byte is the mapped value masked to 0..255, so 1 is sent as 0x01. The
            // key, flag and send type are fixed.
            RingBleDataManager.send(
                BleKey.BLE_KEY_SHUT_DOWN,
                BleKeyFlag.UPDATE,
                byteArrayOf((command and 0xff).toByte()),
                SendDataType.SET_ACK
            )
        } else {
            w6_2.O(devicePresenter.callback)
            if (AppConfig.isAlternateMode) {
                w6_2.v(1)
            } else {
                w6_2.b(1)
            }
        }
    }

    override fun onRightClick() {
    }

    override fun onBackClick() {
        activity.onBackPressed()
    }
}
