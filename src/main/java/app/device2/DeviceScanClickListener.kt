/*
 * Handles two events for a device-scan fragment: a tap on a listed device and the result of a
 * permission request. A tap stops the BLE scan, shows a connecting indicator, copies the chosen
 * entry's name, MAC and rawDataFlag into a new BleDevice and hands it to the shared
 * DeviceConnectService. The permission result is routed by the mode given at construction.
 */
package app.device2

import android.content.Intent
import android.view.View
import app.ble.device.BleDevice
import permission.ImagePickCallback
import app.sync.DeviceConnectService
import app.device.presenter.BleScanPresenter
import toast.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.R
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.google.android.gms.internal.mlkit_vision_common.AppLogger

/**
 * Besides aIsSuccess, mode is the only value onGranted uses to pick its branch, and it cannot
 * change after construction.
 */
class DeviceScanClickListener(private val fragment: DeviceScanFragment, private val mode: Int): ImagePickCallback, OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AppLogger.log("DeviceScanFragment", "setOnItemClickListener $position")
        val fragment = fragment
        // The scan is stopped before the connect request is issued.
        BleScanPresenter.stopScan()
        fragment.showLoading(R.string.str_device_connecting)
        val bleDevice = BleDevice()
        // position indexes notNameDeviceList directly, so that list must stay in the adapter's
        // order; a position past its end would throw.
        bleDevice.bleName = fragment.notNameDeviceList[position].name
        bleDevice.bleMac = fragment.notNameDeviceList[position].mac
        bleDevice.rawDataFlag = fragment.notNameDeviceList[position].rawDataFlag
        DeviceConnectService.getInstance().startConnect(bleDevice)
    }

    override fun onGranted(
        aAllowPermissions: ArrayList<String>,
        aIsSuccess: Boolean
    ) {
        // Modes 0 and 2 start the BLE scan; any other mode opens the QR scanner
        when(mode) {
            0 -> {
                val fragment = fragment
                if (aIsSuccess) {
                    fragment.scanAnimator.start()
                    BleScanPresenter.startScan()
                } else {
                    ToastUtils.show(R.string.str_blue_permission_tips)
                }
            }
            2 -> {
                val fragment = fragment
                if (aIsSuccess) {
                    fragment.scanAnimator.start()
                    BleScanPresenter.startScan()
                } else {
                    ToastUtils.show(R.string.str_blue_permission_tips)
                }
            }
            else -> {
                val fragment = fragment
                // If permission is denied here, nothing is shown, unlike modes 0 and 2, which show
                // a permission toast.
                if (aIsSuccess) {
                    val intent = Intent(fragment.activity, ScanQrMlActivity::class.java)
                    fragment.startActivity(intent)
                }
            }
        }
    }


}
