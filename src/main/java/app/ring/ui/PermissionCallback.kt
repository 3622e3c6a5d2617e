/*
 * Confirm handler for dialogs raised by DeviceOptionsFragment, where type is fixed at construction
 * and picks one action per confirmation. The permission case reads the fragment's
 * pendingPermissionFlag at confirm time, builds a PermissionRequest for the fragment's context and
 * hands the outcome to a DeviceOptionListener built with the same flag number. The shut-down case
 * reuses the presenter's tempDataCallback, so the device reply is handled by the presenter rather
 * than by this class.
 */
package app.ring.ui

import android.content.Context
import base.BaseMvpFragment
import app.ble.CommandHandler
import app.ble2.BleResultHelper
import app.ble.RingBleDataManager
import app.callback4.CancelableCallback
import permission.PermissionRequest
import app.presenter2.TRingDevicePresenter
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.utils.AppUtils
import com.example.test.utils.LocationHelper
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/** 弹窗确认回调：按类型执行对应操作（关机、申请蓝牙及定位权限等） */
class PermissionCallback(val fragment: DeviceOptionsFragment, val type: Int) : CancelableCallback {
    /**
     * type 0 opens system settings, 1 sends the shut-down command to the device, 2 requests
     * permissions according to fragment.pendingPermissionFlag, and any other value opens the app page.
     */
    override fun onConfirm() {
        when (type) {
            0 -> LocationHelper.openLocationSettings(fragment.requireContext())
            1 -> {
                // Throws ClassCastException if the fragment's presenter is not a
                // TRingDevicePresenter; the presenter's view must in turn be a BaseMvpFragment for
                // showLoading.
                val presenter = fragment.getPresenter() as TRingDevicePresenter
                (presenter.view as BaseMvpFragment<*, *>).showLoading()
                // The wrapper is installed before the command is sent, so the device's reply reaches
                // the presenter's DeviceControlCallback, which hides the loading.
                BleResultHelper.getInstance().addCallback(CommandHandler(presenter.tempDataCallback))
                val key = BleKey.BLE_KEY_SHUT_DOWN
                val flag = BleKeyFlag.UPDATE
                l6_2.c("CmdHelper", "\u83b7\u53d6\u5173\u673a")
                // Writes a one-byte payload, 1, to the shut-down key with the UPDATE flag and the
                // SET_ACK send type.
                RingBleDataManager.send(key, flag, byteArrayOf(1), SendDataType.SET_ACK)
            }
            2 -> {
                // A flag other than 1, 2 or 3 matches no branch, so confirming requests nothing
                // and gives no feedback.
                when (fragment.pendingPermissionFlag) {
                    1 -> {
                        val context: Context = fragment.requireContext()
                        val request = PermissionRequest(context)
                        // Flags 1 and 3 request the same five Bluetooth and location permissions
                        // and differ only in the number handed to DeviceOptionListener.
                        request.permissions(
                            arrayListOf(
                                "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_ADVERTISE",
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            )
                        )
                        request.request(DeviceOptionListener(fragment, 1))
                    }
                    2 -> {
                        val context: Context = fragment.requireContext()
                        val request = PermissionRequest(context)
                        // Camera is added with permission() ahead of the shared five-entry list,
                        // which makes flag 2 the only branch that asks for it.
                        request.permission("android.permission.CAMERA")
                        request.permissions(
                            arrayListOf(
                                "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_ADVERTISE",
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            )
                        )
                        // The listener is built with 2, the same number as the flag that chose
                        // this branch.
                        request.request(DeviceOptionListener(fragment, 2))
                    }
                    3 -> {
                        val context: Context = fragment.requireContext()
                        val request = PermissionRequest(context)
                        request.permissions(
                            arrayListOf(
                                "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_ADVERTISE",
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            )
                        )
                        request.request(DeviceOptionListener(fragment, 3))
                    }
                }
            }
            else -> AppUtils.jumpToSettings(fragment.requireContext())
        }
    }
    /**
     * Dismissing the dialog does nothing: no loading is shown and pendingPermissionFlag keeps its
     * value.
     */
    override fun onCancel() { }
}
