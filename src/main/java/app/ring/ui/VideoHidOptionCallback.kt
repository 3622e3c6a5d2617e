/*
 * Handles selections and confirmations from the device options page, with the kind choosing the
 * confirm action. For any kind, a selected value sets the video HID mode: it is stored in
 * videoHidBean, the row hint follows the value, and the bean is sent through the presenter before
 * the row refreshes. Confirm either requests Bluetooth and location permissions, or shuts the ring
 * down over BLE. Otherwise it opens the message push screen when phone permissions are granted,
 * and requests them when they are not.
 */
package app.ring.ui

import android.Manifest
import android.content.Intent
import android.provider.Settings
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.device.activity.RingMessagePushActivity
import com.example.test.ui.device.model.DeviceOptionModel
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import app.callback4.CancelableCallback
import app.callback4.ValueCallback
import base.BaseMvpFragment
import permission.PermissionRequest
import app.callback.FlexibleCallback
import permission.PermissionUtils
import app.presenter2.TRingDevicePresenter

class VideoHidOptionCallback(
    val page: DeviceOptionsFragment,
    val kind: Int
) : ValueCallback,
    CancelableCallback {

    override fun onValueSelected(s: String) {
        val position =
            page.optionAdapter.findPositionById(R.id.av_video_hid)
        // getOrNull returns null for positions outside the list, so a missing row skips
        // everything, including the command.
        val model = page.optionAdapter.data.getOrNull(position) as DeviceOptionModel?
        if (model != null) {
            // The parsed number is stored as is. 1, 2 and 3 get the video, book and music hints,
            // and 0 or any other number reuses the str_ring_screen_light_0 hint. A non-numeric
            // value throws NumberFormatException.
            page.videoHidBean.setHidOpen(s.toInt())
            if (s.toInt() == 1) {
                model.setOptionHint(page.requireContext().getString(R.string.ring_item_hid_setting_vedio))
            } else if (s.toInt() == 2) {
                model.setOptionHint(page.requireContext().getString(R.string.ring_item_hid_setting_book))
            } else if (s.toInt() == 3) {
                model.setOptionHint(page.requireContext().getString(R.string.ring_item_hid_setting_music))
                // Android keeps the enabled notification listeners in this secure setting as a
                // colon-separated list of component names. Access counts as granted when the app's
                // package name appears in it, and a null setting counts as not granted.
                val enabledNotificationListeners =
                    Settings.Secure.getString(
                        u_2.a().applicationContext.contentResolver,
                        "enabled_notification_listeners"
                    )
                val granted: Boolean = if (enabledNotificationListeners != null) {
                    enabledNotificationListeners.contains(
                        u_2.a().applicationContext.packageName
                    )
                } else {
                    false
                }
                // Without access the deviceLazy dialog is shown with str_msg_tips, but the music
                // mode is still stored and sent below.
                if (!granted) {
                    page.deviceLazy.value
                        .setTipsText(R.string.str_msg_tips)

                    page.deviceLazy.value.show()
                }
            } else {
                model.setOptionHint(page.requireContext().getString(R.string.str_ring_screen_light_0))
            }
            val bindCallback = page.presenter as TRingDevicePresenter
            // The command is sent for every value, after both the bean and the hint are updated.
            bindCallback.setVideoHidWCmd(page.videoHidBean)
            page.optionAdapter.notifyItemChanged(position)
        }
    }

    override fun onConfirm() {
        when (kind) {
            KIND_BLUETOOTH_PERMISSION -> {
                // Bluetooth scan, advertise and connect are requested together with both location
                // permissions. FlexibleCallback(18) receives the result.
                val request = PermissionRequest(page.requireContext())
                request.permission(
                    arrayListOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
                request.request(FlexibleCallback(18))
            }

            KIND_SHUT_DOWN -> {
                val bindCallback = page.presenter as TRingDevicePresenter
                // Any sleepDataCallback is detached first. A CommandHandler wrapping bindCallback
                // is then registered before the shutdown is sent, so it is in place when a reply
                // comes back.
                val deviceListener = bindCallback.sleepDataCallback
                if (deviceListener != null) {
                    BleResultHelper.getInstance()
                        .removeCallback(deviceListener)
                }
                (bindCallback.view as BaseMvpFragment<*, *>).showLoading()
                val dataCallback = bindCallback.bindCallback
                BleResultHelper.getInstance()
                    .addCallback(CommandHandler(dataCallback))
                l6_2.c("CmdHelper", "\u83b7\u53d6\u5173\u673a")
                // Sends the shutdown key with the UPDATE flag, a one-byte payload of 2 and send
                // type SET_ACK.
                RingBleDataManager.send(
                    BleKey.BLE_KEY_SHUT_DOWN,
                    BleKeyFlag.UPDATE,
                    byteArrayOf(2),
                    SendDataType.SET_ACK
                )
            }

            else -> {
                // Any kind other than 0 and 1 reaches this branch. If the four phone permissions
                // are not all granted, they are requested, and DeviceOptionListener with kind 9
                // receives the result instead of the screen opening here.
                if (PermissionUtils.isGranted(
                        page.requireContext(), ArrayList<String>(
                            listOf(
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.READ_CALL_LOG,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.ANSWER_PHONE_CALLS
                            )
                        )
                    )
                ) {
                    page.startActivity(
                        Intent(
                            page.requireContext(),
                            RingMessagePushActivity::class.java
                        )
                    )
                } else {
                    val request = PermissionRequest(page.requireContext())
                    request.permission(
                        arrayListOf(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ANSWER_PHONE_CALLS
                        )
                    )
                    request.request(DeviceOptionListener(page, 9))
                }
            }
        }
    }

    /**
     * Cancelling does nothing for any kind.
     */
    override fun onCancel() {

    }

    companion object {
        /**
         * Kinds not listed here reach the phone-permission branch of onConfirm.
         */
        private const val KIND_BLUETOOTH_PERMISSION = 0
        private const val KIND_SHUT_DOWN = 1
    }

}
