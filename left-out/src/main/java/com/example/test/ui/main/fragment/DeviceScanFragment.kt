/*
 * Lists nearby Bluetooth devices so the user can pick one to connect to, or opens a QR scanning
 * screen. Tapping the title or refresh icon first checks that Bluetooth and GPS are on, then
 * checks permissions. If permissions are missing, pendingAction records which flow asked, and the
 * confirm button of the shared permissionTipDialog runs the matching request. Otherwise the list
 * is cleared and DevicePresenter starts a scan. The presenter reports results through updateDevice
 * and stopRotation, while connection progress arrives as DeviceStatusEvent between onStart and
 * onStop and drives the loading dialog.
 */
package com.example.test.ui.main.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.baselibrary.utils.BluetoothUtils
import com.example.test.MainActivity
import com.example.test.XXApplication
import com.example.test.presenter.device.DevicePresenter
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.example.test.ui.device.adapter.DeviceScanAdapter
import com.example.test.ui.device.model.BleDeviceModel
import app.dialog.LoadingDialog
import app.dialog.PermissionTipDialog
import app.dialog.TipsDialog
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.divider.ItemDecoration
import com.example.test.utils.EventBusUtils
import com.example.test.utils.LocationListenerRegistry
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.ff_2
import com.rw.revivalfit.R
import app.ring.ui.PermissionCallback
import databinding.FragmentDeviceScanBinding
import listener.DialogCallback
import permission.PermissionRequest
import permission.PermissionUtils
import contract.DeviceScanView
import java.util.Comparator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceScanFragment : BaseFragment<FragmentDeviceScanBinding>(), DeviceScanView, View.OnClickListener {

    /**
     * Set in onClick just before permissionTipDialog is shown and read in its onConfirm to pick
     * which request to run. It is not reset afterwards, so it keeps the last flow that asked.
     */
    private var pendingAction = NONE
    /**
     * Built on first use and shared by the Bluetooth and camera flows. It casts hostContext to
     * FragmentActivity, so the host activity must be one.
     */
    private val permissionTipDialog by lazy {
        return@lazy PermissionTipDialog(hostContext as FragmentActivity, 2).apply {
            setOnDialogListener(object : DialogCallback {
                override fun onConfirm() {
                    when (pendingAction) {
                        PERMISSION_BLUETOOTH -> { // 后续执行蓝牙权限请求
                            // Requests the same five Bluetooth and location permissions that
                            // hasBluetoothPermissions checks. On grant it calls startScan
                            // directly; unlike onClick's granted branch, it does not clear devices
                            // or start the refresh animation.
                            PermissionRequest(hostContext).apply {
                                addPermissions(
                                    listOf(
                                        Manifest.permission.BLUETOOTH_SCAN,
                                        Manifest.permission.BLUETOOTH_ADVERTISE,
                                        Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                )
                            }.request(object : PermissionCallback() {

                                override fun onGranted(grantAll: Boolean) {
                                    (presenter as DevicePresenter).startScan()
                                }

                                override fun onDenied(doNotAskAgain: Boolean) {
                                    // Only a "do not ask again" denial sends the user to the
                                    // settings page; a plain denial does nothing and the user can
                                    // tap again.
                                    if (doNotAskAgain) {
                                        SettingPage(activity).open()
                                    }
                                }
                            })
                        }
                        CAMERA_AREA -> {
                            // Camera plus the five Bluetooth and location permissions, the same
                            // set onClick checks in pers. A grant therefore opens ScanQrMlActivity
                            // just as onClick's granted branch does.
                            PermissionRequest(hostContext).apply {
                                addPermission(
                                    Manifest.permission.CAMERA
                                )
                                addPermissions(
                                    listOf(
                                        Manifest.permission.BLUETOOTH_SCAN,
                                        Manifest.permission.BLUETOOTH_ADVERTISE,
                                        Manifest.permission.BLUETOOTH_CONNECT,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                )
                            }.request(object : PermissionCallback() {

                                override fun onGranted(grantAll: Boolean) {
                                    startActivity(
                                        Intent(
                                            activity,
                                            ScanQrMlActivity::class.java
                                        )
                                    )
                                }

                                override fun onDenied(doNotAskAgain: Boolean) {
                                    if (doNotAskAgain) {
                                        SettingPage(activity).open()
                                    }
                                }
                            })
                        }
                        LOCATION_BLUETOOTH_AREA -> {
                            PermissionRequest(hostContext).apply {
                               addPermissions(
                                   listOf(
                                       Manifest.permission.BLUETOOTH_SCAN,
                                       Manifest.permission.BLUETOOTH_ADVERTISE,
                                       Manifest.permission.BLUETOOTH_CONNECT,
                                       Manifest.permission.ACCESS_COARSE_LOCATION,
                                       Manifest.permission.ACCESS_FINE_LOCATION
                                   )
                               )
                            }.request(object : PermissionCallback() {
                                override fun onGranted(grantAll: Boolean) {

                                }

                                // A denial follows the same rule as the other flows: settings open
                                // only when the system will no longer prompt.
                                override fun onDenied(doNotAskAgain: Boolean) {
                                    if (doNotAskAgain) {
                                        SettingPage(activity).open()
                                    }
                                }
                            })
                        }
                    }
                }

                override fun onCancel() {

                }

            })
            // The dialog cannot be dismissed by back or an outside touch, so the user must pick
            // confirm or cancel. Cancel does nothing, leaving pendingAction unchanged.
            setCancelable(false)
        }
    }

    /**
     * Spins ivHsRefresh from 0 to 359 degrees each second and restarts without end. It only stops
     * when stopRotation cancels it, so the presenter must call stopRotation when a scan ends.
     */
    private val rotationYAnimator by lazy {
        ObjectAnimator.ofFloat(binding?.ivHsRefresh, "rotation", 0f, 359f).apply {
            duration = 1000
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    // 设备列表适配器
    private val deviceAdapter: DeviceScanAdapter by lazy {
        // The adapter gets the same list instance that updateDevice and onClick mutate. Those
        // methods must call a notify method after each change for the rows to update.
        DeviceScanAdapter(devices)
    }

    // 用来存放设备列表的数据集合
    private val devices: MutableList<BleDeviceModel> by lazy { mutableListOf<BleDeviceModel>() }
    /**
     * Created with mode 8, but showLoadingDialog sets mode 0 before every show, so the creation
     * mode only lasts until the first showLoadingDialog call.
     */
    private val loadingDialog by lazy {
        LoadingDialog(hostContext).apply {
            setMode(8)
        }
    }
    /**
     * Shown by checkBleAndGps when GPS is off. Confirm opens the system location settings and
     * cancel just closes the dialog.
     */
    private val gpsTipsDialog by lazy {
        return@lazy TipsDialog(hostContext as Activity).apply {
            setMessage(R.string.str_gps_open)
            setOnDialogListener(object : DialogCallback {
                override fun onConfirm() {
                    LocationListenerRegistry.openGpsSettings(hostContext)
                }

                override fun onCancel() {

                }

            })
        }
    }
    /**
     * Shown by checkBleAndGps when Bluetooth is off. Confirm requests the five Bluetooth and
     * location permissions, but both callbacks are empty, so the result is ignored and no scan
     * starts afterwards.
     */
    private val bleTipsDialog by lazy {
        return@lazy TipsDialog(hostContext as Activity).apply {
            setMessage(R.string.str_ble_open)
            setOnDialogListener(object : DialogCallback {
                override fun onConfirm() {
                    PermissionRequest(hostContext).apply {
                        addPermissions(
                            listOf(
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_ADVERTISE,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                        )
                    }.request(object : PermissionCallback() {

                        override fun onGranted(grantAll: Boolean) {

                        }

                        override fun onDenied(doNotAskAgain: Boolean) {

                        }
                    })
                }

                override fun onCancel() {

                }

            })
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceScanBinding {
        return FragmentDeviceScanBinding.inflate(inflater, container, false)
    }

    /**
     * Wires the three clickable views to onClick and sets up the device list with transparent
     * spacing of qb_px_10 between rows.
     */
    override fun initView() {
        u_2.h0(u_2.c, "DeviceScanFragment", "initView")
        binding?.ivHsRefresh?.setOnClickListener(this)
        binding?.tvHsScanTitle?.setOnClickListener(this)
        binding?.ivHsScanIcon?.setOnClickListener(this)
        binding?.deviceList?.layoutManager =
            LinearLayoutManager(hostContext)
        binding?.deviceList?.addItemDecoration(
            ItemDecoration(
                ItemDecoration.Builder(hostContext)
                    .setColor(resources.getColor(android.R.color.transparent))
                    .setSize(R.dimen.qb_px_10)
            )
        )
        binding?.deviceList?.adapter = deviceAdapter
        // With no item animator, the whole-range change notices from updateDevice rebind rows in
        // place without the default change animations.
        binding?.deviceList?.itemAnimator = null

        // The dialog is shown first, then scanning stops before the connect starts, so no new
        // results are added while connecting. The outcome comes back through onDeviceStatusEvent,
        // which hides or updates the dialog.
        deviceAdapter.setOnItemClickListener { adapter, view, position ->
            val device = deviceAdapter.getItem(position)
            showLoadingDialog(R.string.str_binding)
            (presenter as DevicePresenter).stopScan()
            (presenter as DevicePresenter).startConnect(device.mac)
        }
    }

    /**
     * Registers the presenter's Bluetooth listener; scanning itself only starts from a click or a
     * granted permission request.
     */
    override fun initData() {
        Log.e("qob", "DeviceScanFragment initData")
        (presenter as DevicePresenter).registerBleListener()
    }

    override fun createPresenter(): BasePresenter {
        return DevicePresenter(this)
    }

    override fun createLayoutView(): View? {
        return binding?.root
    }

    override fun loadData() {
    }

    /**
     * The cast throws when the fragment is detached, because activity is then null. Every dialog
     * and permission request here relies on this context.
     */
    override fun getHostContext(): Context {
        return activity as Context
    }

    /**
     * Updates message, cancelability and mode even when the dialog is already visible. A second
     * call, such as status 3 after an item click, therefore just refreshes the message instead of
     * stacking dialogs.
     */
    fun showLoadingDialog(messageRes: Int) {
        loadingDialog.setMessage(messageRes)
        loadingDialog.setCancelable(false)
        loadingDialog.setMode(0)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    override fun hideLoadingDialog() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * An entry with the same mac and name is replaced, not duplicated. For example, a second
     * report for mac1 "Ring" removes the old entry, appends the new one, and re-sorts if the list
     * has two or more devices. A report with the same mac but a new name is added as a separate
     * row.
     */
    override fun updateDevice(device: BleDeviceModel) {
        (devices.firstOrNull { it.mac == device.mac && it.name == device.name })?.let {
            devices.remove(it)
        }
        devices.add(device)
        if (devices.size > 1) {
            // Sorting can move any row, so the notice below covers the whole list rather than only
            // the changed device.
            devices.sortWith(RssiComparator())
        }
        deviceAdapter.notifyItemRangeChanged(0, devices.size)
    }

    /**
     * The title and refresh icon share the scan path; the scan icon leads to the QR screen.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.tv_hs_scan_title || id == R.id.iv_hs_refresh) {
            // On failure, checkBleAndGps has already shown its own dialog, so nothing more happens
            // here.
            if (checkBleAndGps()) {
                if (!hasBluetoothPermissions()) {
                    // 请求蓝牙权限逻辑...
                    pendingAction = PERMISSION_BLUETOOTH
                    // dialogType is set again before setup() and show() each time, because the
                    // camera flow reuses the same dialog with type 3.
                    permissionTipDialog.dialogType = 2
                    permissionTipDialog.setup()
                    permissionTipDialog.show()
                } else {
                    rotationYAnimator.start()
                    // 执行需要蓝牙权限的操作...
                    devices.clear()
                    deviceAdapter.notifyDataSetChanged()
                    (presenter as DevicePresenter).startScan()
                }
            }
        } else if (id == R.id.iv_hs_scan_icon) {
            if (checkBleAndGps()) {
                // The QR screen needs the camera and all five Bluetooth and location permissions;
                // if any is missing, the tip dialog is shown instead.
                val pers = ArrayList<String>().apply {
                    add(Manifest.permission.CAMERA)
                    addAll(
                        listOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                }
                if (!PermissionUtils.hasPermissions(pers, hostContext)) {
                    pendingAction = CAMERA_AREA
                    permissionTipDialog.dialogType = 3
                    permissionTipDialog.setup()
                    permissionTipDialog.show()
                } else {
                    startActivity(Intent(activity, ScanQrMlActivity::class.java))
                }
            }
        }
    }

    /**
     * Hides any loading dialog and stops scanning so that neither outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("qob", "DeviceScanFragment onDestroy")
        hideLoadingDialog()
        (presenter as DevicePresenter).stopScan()
    }

    /**
     * Part of the DeviceScanView contract; cancel leaves the icon at its current angle rather than
     * resetting it.
     */
    override fun stopRotation() {
        rotationYAnimator.cancel()
    }

    /**
     * 检查蓝牙和GPS是否打开
     */
    private fun checkBleAndGps(): Boolean {
        // Bluetooth is checked first. If both Bluetooth and GPS are off, only bleTipsDialog
        // appears and the result is false. With Bluetooth on and GPS off, gpsTipsDialog appears
        // and the result is also false.
        val gps = LocationListenerRegistry.isGpsEnabled(XXApplication.ApplicationHolder.getInstance())
        val ble = BluetoothUtils.isEnabled(XXApplication.ApplicationHolder.getInstance())
        if (!ble) {
            bleTipsDialog.show()
            return ble
        }
        if (!gps) {
            gpsTipsDialog.show()
        }
        return gps
    }

    // 检查是否拥有所有需要的权限
    fun hasBluetoothPermissions(): Boolean {
        // The same five permissions are written out inline in each request above and in onClick;
        // change them all together.
        val list = listOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return PermissionUtils.hasPermissions(list, hostContext)
    }

    /**
     * The type parameter is not used for typing: both arguments are cast to BleDeviceModel, so
     * sorting a list holding anything else throws ClassCastException.
     */
    class RssiComparator<T> : Comparator<T> {

        override fun compare(o1: T, o2: T): Int {
            val p1 = o1 as BleDeviceModel
            val p2 = o2 as BleDeviceModel
            // The second device's rssi is passed first and the first device's second, and the
            // returned value decides their order.
            return ff_2.e(p2.rssi, p1.rssi)
        }

    }

    /**
     * Values for pendingAction; NONE is its starting value.
     */
    companion object {
        private const val NONE = 0
        private const val PERMISSION_BLUETOOTH = 1
        private const val CAMERA_AREA = 2
        private const val LOCATION_BLUETOOTH_AREA = 3
    }

    /**
     * Runs on the main thread, so the dialog and activity calls happen on the UI thread. Events
     * only arrive while the fragment is registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 1 hides the dialog and hands off to MainActivity. Status 3 shows the binding
        // message again. Status 2 only logs and leaves any dialog as it is. Statuses 4, 5 and all
        // other values hide the dialog.
        when (deviceStatusEvent.status) {
            2 -> {
                // 设备连接中状态处理
                Log.e("qob", "DeviceScanFragment DEVICE_CONNECTING")
            }
            1 -> {
                // 设备已连接状态处理
                Log.e("qob", "DeviceScanFragment DEVICE_CONNECTED")
                // The next call casts hostContext to MainActivity, so this fragment must be hosted
                // there for this status.
                hideLoadingDialog()
                (hostContext as MainActivity).onDeviceConnected()
            }
            4 -> {
                hideLoadingDialog()
            }
            5 -> {
                hideLoadingDialog()
            }
            3 -> {
                Log.e("qob", "DeviceScanFragment DEVICE_BINDING")
                showLoadingDialog(R.string.str_binding)
                // 设备绑定流程状态处理
            }
            else -> {
                // 默认或未知状态处理
                hideLoadingDialog()
            }
        }
    }

    /**
     * Only logs; hiding the fragment neither stops the scan nor cancels the rotation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("qob", "DeviceScanFragment onHiddenChanged " + hidden)
    }

    override fun onResume() {
        super.onResume()
        Log.e("qob", "DeviceScanFragment onResume isHidden " + isHidden)
    }

    override fun onStart() {
        super.onStart()
        Log.e("qob", "DeviceScanFragment onStart")
        // Paired with the unregister call in onStop, so events stop arriving while the fragment is
        // stopped.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        Log.e("qob", "DeviceScanFragment onStop")
        EventBusUtils.unregister(this)
    }

    /**
     * Only logs the visibility hint; it does not affect scanning or the dialogs.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("qob", "DeviceScanFragment setUserVisibleHint $isVisibleToUser")
    }
}
