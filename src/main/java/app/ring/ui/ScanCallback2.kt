/*
 * Serves TRingDeviceScanActivity as its drawer menu handler, device list click handler and
 * permission result handler at once; type matters only in onGranted. A list click stops scanning,
 * shows a connecting spinner and copies the chosen BleDeviceModel into a new BleDevice kept as the
 * activity's bindInfo. It then starts a connection whose path depends on pidType. Permission
 * results either start the radar scan or open the QR scanner.
 */
package app.ring.ui

import android.content.Intent
import android.view.MenuItem
import android.view.View
import app.sync.ConnectRequestAction
import app.sync.DeviceConnectService
import app.sync.RingConnectManager
import app.binding2.ScanBinding
import app.ble.device.BleDevice
import permission.ImagePickCallback
import app.device.presenter.BleScanPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.test.R
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.example.test.ui.device.model.BleDeviceModel
import com.example.test.ui.mine.activity.AboutActivity
import com.example.test.ui.mine.activity.MyQrCodeActivity
import com.example.test.ui.mine.activity.PersonalJLActivity
import com.example.test.ui.mine.activity.SettingActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.material.navigation.h_2
import java.util.ArrayList
import java.util.Objects

class ScanCallback2(
    val activity: TRingDeviceScanActivity,
    val type: Int,
) : ImagePickCallback, OnItemClickListener, h_2 {

    /**
     * Four drawer ids each open their activity and close the drawer, returning true to mark the
     * item handled; any other id returns false and the drawer stays open.
     */
    override fun a(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == R.id.nav_qcoder) {
            val activity = this.activity
            activity.startActivity(Intent(Objects.requireNonNull<TRingDeviceScanActivity>(activity), MyQrCodeActivity::class.java))
            this.activity.closeDrawer()
            return true
        }
        if (id == R.id.nav_persional) {
            val activity = this.activity
            activity.startActivity(Intent(Objects.requireNonNull<TRingDeviceScanActivity>(activity), PersonalJLActivity::class.java))
            this.activity.closeDrawer()
            return true
        }
        if (id == R.id.nav_settings) {
            val activity = this.activity
            activity.startActivity(Intent(Objects.requireNonNull<TRingDeviceScanActivity>(activity), SettingActivity::class.java))
            this.activity.closeDrawer()
            return true
        }
        if (id == R.id.nav_about) {
            val activity = this.activity
            activity.startActivity(Intent(Objects.requireNonNull<TRingDeviceScanActivity>(activity), AboutActivity::class.java))
            this.activity.closeDrawer()
            return true
        }
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        l6_2.c("TRingDeviceScanActivity", "setOnItemClickListener $position")
        // position indexes deviceList directly, so a position beyond its current size throws, and
        // every element must be a BleDeviceModel.
        val bleDevice = this.activity.deviceList[position] as BleDeviceModel
        // The cast result is unused; it only makes the click throw if the presenter is not a
        // BleScanPresenter, since stopScan is called on the class.
        this.activity.getPresenter() as BleScanPresenter
        BleScanPresenter.stopScan()
        this.activity.showLoading(R.string.str_device_connecting)
        val bleDevice2 = BleDevice()
        bleDevice2.bleName = bleDevice.name
        bleDevice2.bleMac = bleDevice.mac
        bleDevice2.rawDataFlag = bleDevice.rawDataFlag
        val pidType = bleDevice.pidType
        bleDevice2.pidType = pidType
        // bindInfo is assigned before either connection path starts.
        this.activity.bindInfo = bleDevice2
        // Only pidType 4 goes through RingConnectManager on the main thread with a
        // ConnectRequestAction; any other value, for example 0 or 2, uses
        // DeviceConnectService.startConnect.
        if (pidType != 4) {
            DeviceConnectService.getInstance().startConnect(bleDevice2)
        } else {
            RingConnectManager.runOnMainThread(ConnectRequestAction(bleDevice2, true))
        }
    }

    /**
     * The permissions list is not read; allGranted alone decides the outcome.
     */
    override fun onGranted(permissions: ArrayList<String>, allGranted: Boolean) {
        // Types 0 and 3 act the same. On full grant they hide the search background, start the
        // radar and start scanning; otherwise they show the Bluetooth permission toast.
        when (this.type) {
            0 -> {
                if (allGranted) {
                    (this.activity.bindingLazy.value as ScanBinding?)?.ivSearchBg?.setVisibility(View.GONE)
                    (this.activity.bindingLazy.value as ScanBinding?)?.radarView1?.start()
                    this.activity.getPresenter() as BleScanPresenter
                    BleScanPresenter.startScan()
                }
                else {
                    this.activity.showToast(R.string.str_blue_permission_tips)
                }
            }
            3 -> {
                if (allGranted) {
                    (this.activity.bindingLazy.value as ScanBinding?)?.ivSearchBg?.setVisibility(View.GONE)
                    (this.activity.bindingLazy.value as ScanBinding?)?.radarView1?.start()
                    this.activity.getPresenter() as BleScanPresenter
                    BleScanPresenter.startScan()
                }
                else {
                    this.activity.showToast(R.string.str_blue_permission_tips)
                }
            }
            else -> {
                // Any type other than 0 and 3 opens ScanQrMlActivity on full grant and does
                // nothing on denial, not even a toast.
                if (allGranted) {
                    this.activity.startActivity(Intent(this.activity, ScanQrMlActivity::class.java))
                }
            }
        }
    }

}
