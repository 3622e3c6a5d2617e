package app.device.presenter

import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.config.ByteUtils
import app.device.link.DeviceAnswerHandler
import app.device2.DeviceFragment
import com.example.database.table.DataSetting
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.model.MsgDataModel
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.gson.reflect.TypeToken
import toast.ToastUtils

/**
 * Takes the result of storing the breathe setting. After a save the user made ([saved] true) the
 * screen's loading hides and a stored row confirms and closes it, while no row (no user or no
 * bound device) reports the failure; the copy stored after a device read ([saved] false) changes
 * nothing on screen.
 * The second form serves the device screen's incoming-call switch: [saved] is the switch's new
 * state, and the result is the stored message setting.
 */
class SwitchStatusHandler private constructor(
    val presenter: BreatheSettingPresenter?,
    val saved: Boolean,
    val fragment: DeviceFragment?,
) : (Any?) -> Unit {
    constructor(presenter: BreatheSettingPresenter, saved: Boolean) : this(presenter, saved, null)

    constructor(checked: Boolean, fragment: DeviceFragment) : this(null, checked, fragment)

    override fun invoke(result: Any?) {
        if (fragment != null) {
            sendSwitches(result as DataSetting?)
            return
        }
        if (!saved) return
        val activity = presenter!!.baseView as XXBaseActivity<*, *>
        activity.hideLoading()
        if (((result as Long?) ?: 0L) > 0L) {
            ToastUtils.show(R.string.str_save_success)
            activity.onBackPressed()
        } else {
            ToastUtils.show(R.string.str_save_fail)
        }
    }

    /**
     * Inferred from the watch message push screen's switch command (35): the stored per-app flags go
     * out with the phone-call bit (app 0) set to the switch. Bits follow the app ids 0 to 23, and
     * id 24 (other) is the last bit of the fourth byte.
     */
    private fun sendSwitches(setting: DataSetting?) {
        // With no stored message list the other apps' flags are unknown, so nothing is sent.
        val type = object : TypeToken<List<MsgDataModel>>() {}.type
        val list = setting?.dataValue?.let { j6_2.b<List<MsgDataModel>>(it, type) } ?: return
        val bits = IntArray(25)
        for (item in list) {
            if (item.appId in 0..24 && item.isOpen) bits[item.appId] = 1
        }
        bits[0] = if (saved) 1 else 0
        // The screen's setting callback hears the answer, as for the anti-lost switch.
        BleResultHelper.getInstance().addCallback(DeviceAnswerHandler(fragment!!.deviceInfoDialog.value))
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(35.toByte())
            return
        }
        CommandHandler.getInstance().sendCommand(
            35.toByte(),
            byteArrayOf(
                ByteUtils.bitsToByte(bits.copyOfRange(0, 8)),
                ByteUtils.bitsToByte(bits.copyOfRange(8, 16)),
                ByteUtils.bitsToByte(bits.copyOfRange(16, 24)),
                ByteUtils.bitsToByte(intArrayOf(0, 0, 0, 0, 0, 0, 0, bits[24])),
            ),
        )
    }
}
