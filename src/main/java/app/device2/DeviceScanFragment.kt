/*
 * Shows scanned devices in a list and lets the user start a scan, connect to a listed device or
 * open a QR scanner, but only after the radio, location and permission checks pass. A tap on the
 * title or the refresh icon clears the list, starts the rotating icon and calls the presenter's
 * static startScan; found devices come back through addOrUpdateDevice, and stopScanAnimation
 * cancels the rotation. Binding progress arrives as EventBus DeviceStatusEvents, which drive the
 * loading dialog, and this fragment receives them only between onStart and onStop.
 */
package app.device2

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.database.table.User
import com.example.test.MainActivity
import com.example.test.R
import com.example.test.ui.device.activity.ScanQrMlActivity
import com.example.test.ui.device.adapter.DeviceScanAdapter
import com.example.test.ui.device.model.BleDeviceModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.LocationHelper
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2

import org.greenrobot.eventbus.ThreadMode

import app.core.DividerBuilder
import app.device.callback.CommonHelpers
import app.dialog.LoadingDialog
import app.dialog.PermissionTipDialog
import app.dialog.TipsDialog
import databinding.FragmentDeviceScanBinding
import app.device.presenter.BleScanPresenter
import app.device.contract.DeviceScanView
import org.greenrobot.eventbus.Subscribe
import app.base.BaseFragment
import permission.PermissionUtils

class DeviceScanFragment : BaseFragment<BleScanPresenter, FragmentDeviceScanBinding>(), DeviceScanView, View.OnClickListener {

    /**
     * Built with type 2, then set again before each show: type 2 when scan permissions are missing
     * and type 3 when the QR path is missing camera or scan permissions.
     */
    val permissionDialog by lazy { PermissionTipDialog(context, 2) }
    /**
     * The animator is built on first use, so its target is taken from binding at that moment.
     */
    val scanAnimator by lazy { initScanAnimation() }
    /**
     * Kept sorted by rssi, strongest first, and passed to the adapter; each change to it here is
     * followed by a notify call.
     */
    val notNameDeviceList = mutableListOf<BleDeviceModel>()
    val deviceAdapter by lazy { DeviceScanAdapter(activity, notNameDeviceList) }
    val loadingDialog by lazy { LoadingDialog(context) }
    val locationDisableDialog by lazy {
        TipsDialog(context).also {
            it.setTipsText(R.string.str_location_need_fix_tips)
            it.setSureText(R.string.str_ok)
        }
    }
    /**
     * Set to 1 when the scan path asks for permissions and to 2 when the QR path does.
     */
    var permissionRequestCode = 0
    val bluetoothDisableDialog by lazy {
        TipsDialog(context).also {
            it.setTipsText(R.string.str_bluetoothDisable)
            it.setSureText(R.string.str_setting)
        }
    }

    /**
     * 权限校验
     */
    fun hasScanPermissions(): Boolean {
        // The QR branch of onClick checks these same five permissions and adds CAMERA to them.
        val perList = CommonHelpers.toArrayListFive(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        return PermissionUtils.isGranted(getContext2(), perList)
    }

    private fun initScanAnimation(): ObjectAnimator {
        // One full turn every 2000 ms at constant speed, repeating until stopScanAnimation cancels
        // it.
        return ObjectAnimator.ofFloat(binding?.ivHsScanIcon, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun onData() {
    }

    override fun getContext2(): Context {
        // Throws if the fragment is not attached, because activity is then null; callers need an
        // attached fragment.
        return activity as Context
    }

    override fun initView() {
        l6_2.c("DeviceScanFragment", "initView")
        binding?.apply {
            ivHsRefresh.setOnClickListener(this@DeviceScanFragment)
            ivHsScanIcon.setOnClickListener(this@DeviceScanFragment)
            tvHsScanTitle.setOnClickListener(this@DeviceScanFragment)

            deviceList.layoutManager = LinearLayoutManager(getContext2())
            deviceList.addItemDecoration(
                DividerBuilder(getContext2()).apply {
                    color(resources.getColor(android.R.color.transparent))
                    sizeResId(R.dimen.qb_px_10)
                }.build()
            )
            deviceList.adapter = deviceAdapter
            // With no item animator, the full-list notify calls from addOrUpdateDevice redraw the
            // rows at once, without change animations.
            deviceList.itemAnimator = null
        }

        // The position indexes notNameDeviceList directly, so this relies on the adapter showing
        // rows in list order.
        deviceAdapter.setOnItemClickListener { _, _, position ->
            if (!isBluetoothAndLocationEnabled()) return@setOnItemClickListener
            notNameDeviceList[position].apply {
                presenter.connect(this)
            }
        }
    }

    /**
     * 判断手机蓝牙是否打开，如果蓝牙已经打开 在判断位置服务是否开启
     * 两者都开启时返回 true，否则弹出对应提示并返回 false
     * */
    fun isBluetoothAndLocationEnabled(): Boolean {
        // Both values are read before any dialog is shown. If the first is false, only the
        // Bluetooth dialog appears and the method returns false, even when location is also off.
        val bluetoothEnable = g6_2.a(u_2.a())
        val locationEnable = LocationHelper.isLocationEnabled(u_2.a())
        if (!bluetoothEnable) {
            bluetoothDisableDialog.show()
            return false
        }

        if (!locationEnable) {
            // 提示用户开启位置服务
            locationDisableDialog.show()
        }
        return locationEnable
    }

    override fun loadData() {
        // Only the presenter is registered here; scanning starts later, from a click in onClick.
        presenter.register()
    }

    override fun addOrUpdateDevice(model: BleDeviceModel) {
        // A match needs both the same mac and the same name, so the same mac with a new name
        // counts as a new entry.
        val i = notNameDeviceList.find { it.mac == model.mac && it.name == model.name }
        if (i != null) notNameDeviceList.remove(i)//有则移除

        notNameDeviceList.add(model)
        // Example: the list holds A(-70) and B(-50), and C(-60) is added; after sorting the order
        // is B, C, A.
        if (notNameDeviceList.size > 1) notNameDeviceList.sortByDescending { it.rssi }
        // A new entry changes the size and its position, so the whole list is refreshed. An update
        // keeps the size, because one entry is removed and one added, but sorting can move rows,
        // so every position is marked changed.
        if (i == null) deviceAdapter.notifyDataSetChanged()
        else deviceAdapter.notifyItemRangeChanged(0, notNameDeviceList.size)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_hs_scan_title, R.id.iv_hs_refresh -> {
                if (!isBluetoothAndLocationEnabled()) return

                if (!hasScanPermissions()) {
                    permissionRequestCode = 1
                    permissionDialog.setPermissionType(2)
                    permissionDialog.show()
                } else {
                    // The list is cleared and the adapter notified before startScan, so results
                    // from this scan go into an empty list.
                    scanAnimator.start()
                    notNameDeviceList.clear()
                    deviceAdapter.notifyDataSetChanged()
                    BleScanPresenter.startScan()
                }
            }

            R.id.iv_hs_scan_icon -> {
                if (!isBluetoothAndLocationEnabled()) return

                val perList = ArrayList<String?>()
                perList.add(Manifest.permission.CAMERA)
                perList.addAll(
                    CommonHelpers.toArrayListFive(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_ADVERTISE,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                )
                // If any of the six permissions is missing, the permission dialog is shown and the
                // camera screen is not opened.
                if (!PermissionUtils.isGranted(getContext2(), perList)) {
                    permissionRequestCode = 2
                    permissionDialog.setPermissionType(3)
                    permissionDialog.show()
                    return
                }
                // 跳转相机页面
                startActivity(Intent(activity, ScanQrMlActivity::class.java))
            }
        }
    }

    override fun dismissLoading() {
        // The isShowing check lets this be called safely when nothing is shown, as it is from
        // onDestroy and most status events.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    fun showLoading(msgRes: Int) {
        loadingDialog.apply {
            setLoadingTextResource(msgRes)
            // Not cancelable, so the user cannot dismiss it during binding; only dismissLoading
            // closes it.
            setCancelable(false)
            setLoadingVisibility(View.VISIBLE)
        }
        // The text is updated every time, but show is only called once, so a second call just
        // changes the message.
        if (!loadingDialog.isShowing)
            loadingDialog.show()
    }

    override fun stopScanAnimation() {
        scanAnimator.cancel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDeviceScanBinding.inflate(inflater, container, false)

    override fun createPresenter() = BleScanPresenter(this)

    override fun getRootView(): View? = binding?.root


    override fun onDestroy() {
        super.onDestroy()
        // The scan is stopped through the static call, the same way it was started in onClick.
        dismissLoading()
        BleScanPresenter.stopScan()
    }

    /**
     * Delivered on the main thread because each branch touches dialogs or the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 3 shows the binding dialog, 1 closes it and refreshes the tabs, and 2 leaves it
        // as it is. Every other value, 4 and 5 included, closes it.
        when (deviceStatusEvent.status) {
            3 -> showLoading(R.string.str_binding)

            1 -> {
                dismissLoading()
                // This cast assumes the host activity is MainActivity; any other host would throw
                // here.
                val activity = getContext2() as MainActivity
                // With a device now bound, the pager puts the bound-device page in place of this one.
                activity.mainPagerAdapter.refreshTabs()
            }

            2 -> {
            }

            4, 5 -> {
                dismissLoading()
            }

            else -> {
                dismissLoading()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Paired with onStop, so status events sent while the fragment is stopped do not reach it,
        // and a binding dialog left open at that time stays open until a later event or onDestroy
        // closes it.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Left empty: a user change has no effect on this screen.
     */
    override fun onUserChanged(user: User?) {
    }
}
