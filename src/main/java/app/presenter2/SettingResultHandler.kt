package app.presenter2

import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.database.table.DataSetting
import app.ring.ui.DeviceOptionsFragment
import com.example.test.R
import com.google.android.gms.internal.mlkit_vision_common.j6_2

/**
 * Function1 whose kind decides how a result value is applied to DeviceOptionsFragment. Kind 0
 * wraps a firmware version string in a FirmVersionBean as deviceNo. Kinds 1 and 4 treat the value
 * as a saved row id and show a save toast. Kind 2 passes a PowerBean on. Kind 3 and any other kind
 * convert a DataSetting's dataValue with j6_2.a into a video HID bean or a bright screen LED bean.
 * Null values are ignored, except by kinds 1 and 4.
 */
class SettingResultHandler(
    private val presenter: TRingDevicePresenter,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val version = p1 as String?
                if (version != null) {
                    val firmware = FirmVersionBean().also { it.deviceNo = version }
                    (presenter.baseView as DeviceOptionsFragment).onAttachFirmware(firmware)
                }
            }

            1 -> {
                // The cast is to non-null Long, so a null value throws NullPointerException here
                // instead of being ignored.
                val rowId = p1 as Long
                (presenter.baseView as DeviceOptionsFragment).hideProgress()
                // Only a positive id counts as saved: 5 shows str_save_success, while 0 or -1
                // shows str_save_fail. Progress is hidden in both cases.
                if (rowId > 0) {
                    (presenter.baseView as DeviceOptionsFragment).showToast(R.string.str_save_success)
                } else {
                    (presenter.baseView as DeviceOptionsFragment).showToast(R.string.str_save_fail)
                }
            }

            2 -> {
                val power = p1 as PowerBean?
                if (power != null) {
                    (presenter.baseView as DeviceOptionsFragment).updatePower(power)
                }
            }

            3 -> {
                val option = p1 as DataSetting?
                if (option != null) {
                    // The type from VideoHidType2 tells j6_2.a what to build, and a result of any
                    // other class throws ClassCastException on the cast.
                    val videoOption = j6_2.a(option.dataValue, VideoHidType2().type) as VideoHidBean
                    (presenter.baseView as DeviceOptionsFragment).updateVideoHidOption(videoOption)
                }
            }

            4 -> {
                // Same save handling as kind 1, so a null value also throws here.
                val rowId = p1 as Long
                (presenter.baseView as DeviceOptionsFragment).hideProgress()
                if (rowId > 0) {
                    (presenter.baseView as DeviceOptionsFragment).showToast(R.string.str_save_success)
                } else {
                    (presenter.baseView as DeviceOptionsFragment).showToast(R.string.str_save_fail)
                }
            }

            else -> {
                val option = p1 as DataSetting?
                if (option != null) {
                    // Every kind above 4 reaches this branch and reads the setting as a
                    // BrightScreenLedBean.
                    val ledOption = j6_2.a(option.dataValue, BrightScreenLedType2().type) as BrightScreenLedBean
                    (presenter.baseView as DeviceOptionsFragment).updateLedOption(ledOption)
                }
            }
        }
    }
}
