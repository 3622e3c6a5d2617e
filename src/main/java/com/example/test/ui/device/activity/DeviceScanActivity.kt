/*
 * Activity that lists nearby BLE devices and reacts to binding status events. initData registers
 * the presenter and starts the scan only when checkPermissions finds Bluetooth and location both
 * on; the title view rotates while scanning and showIdle stops it. Each device given to addDevice
 * replaces any earlier entry with the same mac and name, and the list is kept sorted by signal
 * strength before the shared adapter is redrawn. Status events arriving through EventBus open or
 * close the loading dialog or finish the screen, and onDestroy stops the scan and unregisters from
 * EventBus.
 */
package com.example.test.ui.device.activity

import app.util.factory.DeviceActionDispatcher
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.DeviceScanBinding
import com.example.database.table.User
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.device.adapter.DeviceScanAdapter
import com.example.test.ui.device.model.BleDeviceModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.LocationHelper
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.core.DividerBuilder
import app.core.CallbackDispatcher
import app.device.view.BleScanView
import app.dialog.TipsDialog
import app.device.presenter.BleScanPresenter
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class DeviceScanActivity : XXBaseActivity<BleScanPresenter, DeviceScanBinding>(), BleScanView {

    /**
     * Shared by reference with deviceAdapter, so it is changed in place and then announced through
     * notify calls.
     */
    val deviceList by lazy { ArrayList<BleDeviceModel>() }
    val deviceAdapter by lazy { DeviceScanAdapter(deviceList) }
    /**
     * Separate lazily created dialogs for the location and the Bluetooth prompt, built on first
     * use.
     */
    val locationDialog by lazy {
        TipsDialog(this@DeviceScanActivity)
    }
    val bluetoothDialog by lazy {
        TipsDialog(this@DeviceScanActivity)
    }

    override fun createPresenter(): BleScanPresenter {
        return BleScanPresenter(this@DeviceScanActivity)
    }

    override fun getContentView(): View {
        return viewBinding.root
    }

    fun getContext(): Context {
        return this@DeviceScanActivity
    }

    override fun getViewContext(): Context = getContext()

    override fun createViewBinding(): DeviceScanBinding {
        return DeviceScanBinding.inflate(layoutInflater)
    }

    override fun showIdle() {
        viewBinding.titleView.cancelRotation()
    }


    /**
     * Bluetooth is checked first and returns false at once when off, so only the Bluetooth dialog
     * appears even if location is off too; otherwise the result is the location state, with its
     * dialog shown when off.
     */
    fun checkPermissions(): Boolean {
        val application = XXApplication.instance
        val isLocation = LocationHelper.isLocationEnabled(u_2.a())
        val isBluetooth = g6_2.a(u_2.a())
        if (!isBluetooth) {
            bluetoothDialog.show()
            return isBluetooth
        }
        if (!isLocation) {
            locationDialog.show()

        }
        return isLocation

    }

    override fun addDevice(device: BleDeviceModel) {
        // A repeat needs both mac and name to match, so the same mac with a new name becomes a
        // second entry.
        val existing = deviceList.firstOrNull() { it.mac == device.mac && it.name == device.name }
        if (existing != null) {
            // Removing and re-adding the entry stores the newer rssi; the sort below puts it back
            // in order.
            deviceList.remove(existing)
        }
        deviceList.add(device)
        // A single entry needs no sorting. Example: rssi values -80, -45, -60 end up ordered -45,
        // -60, -80.
        if (deviceList.size > 1) {
            deviceList.sortWith { firstItem, secondItem ->
                // Compare signal strengths in descending order (higher first)
                secondItem.rssi.compareTo(firstItem.rssi)
            }
        }
        // A full refresh is used because the sort can move any row.
        deviceAdapter.notifyDataSetChanged()


    }

    fun onUserChanged(user: User) {
    }

    override fun initData() {
        // register runs before the permission check, so the presenter is registered even when no
        // scan starts.
        presenter!!.register()
        if (checkPermissions()) {
            viewBinding.titleView.startRotation()
            BleScanPresenter.startScan()
        }
    }

    override fun initView() {
        AppUtils.registerEventBus(this@DeviceScanActivity)
        viewBinding.titleView.setOnTitleListener(
            DeviceActionDispatcher(
                this@DeviceScanActivity,
                18
            )
        )
        viewBinding.deviceList.layoutManager = LinearLayoutManager(this@DeviceScanActivity)
        viewBinding.deviceList.addItemDecoration(
            DividerBuilder(this@DeviceScanActivity)
                .setColor(this@DeviceScanActivity.resources.getColor(android.R.color.transparent))
                .setSize(R.dimen.qb_px_10)
                .build()
        )
        viewBinding.deviceList.adapter = deviceAdapter
        // With no item animator, the frequent full refreshes from addDevice cause no change
        // animations.
        viewBinding.deviceList.itemAnimator = null
        deviceAdapter.setOnItemClickListener(CallbackDispatcher(this@DeviceScanActivity, 9))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        // Status 1 closes the screen, 3 shows the binding progress, 2 does nothing, and 4, 5 and
        // every other value dismiss the loading dialog.
        when (event.status) {
            1 -> {
                finish()
                return
            }

            2 -> {

            }

            3 -> {
                showLoading(R.string.str_binding)
            }

            4 -> {
                dismissLoading()
            }

            5 -> {
                dismissLoading()
            }

            else -> {
                dismissLoading()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here covers a destroy while the binding progress from status 3 is still
        // shown.
        dismissLoading()
        // Stops the scan so it does not keep running once this screen is destroyed.
        BleScanPresenter.stopScan()
        AppUtils.unregisterEventBus(this@DeviceScanActivity)
    }

    companion object {
        const val zeroCode = 0
    }

}
