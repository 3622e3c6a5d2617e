/*
 * Shows the bound ring device's bind status, battery, firmware version, model image and connection
 * state, using a toolbar and an info view. Updates come in two ways: presenter callbacks such as
 * updatePower, onDeviceModelInfo and onAttachFirmware, and EventBus subscriptions that initView
 * registers and onDestroy unregisters. Both paths change the one lazily built deviceInfo model and
 * then pass it to the view again with setBindModel. The bound flag, pendingAction and otaState
 * keep state between events. The bind button path runs in a fixed order: Bluetooth, then GPS, then
 * permissions, each step able to show a dialog, and only then the scan activity opens.
 */
package com.example.test.ui.main.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v4.media.a_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.camera.camera2.internal.j_2
import androidx.fragment.app.FragmentActivity
import v4.DateFormatCallbackBase
import app.device.presenter.CmdHelper
import blecommand.RequestManager
import settings.AppSettings
import callback.AppPermissionCallback
import com.example.baselibrary.preseneter.BasePresenter
import com.example.baselibrary.utils.AppHelper
import com.example.baselibrary.utils.TaskUtils
import toast.ToastUtils
import com.example.baselibrary.utils.WeakHandler
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.database.table.Devices
import com.example.network.bean.DeviceModelInfoBean
import com.example.test.MainActivity
import com.example.test.XXApplication
import com.example.test.presenter.main.DevicePresenter
import com.example.test.service.DeviceManager
import com.example.test.service.OTAService
import com.example.test.ui.XXBaseFragment
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.ScanQrCodeActivity
import com.example.test.ui.device.model.DeviceInfoModel
import app.dialog.LoadingDialog
import app.dialog.PermissionTipDialog
import app.dialog.TipsDialog
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.DeviceRingInfoView
import com.example.test.ui.view.ToolBarView
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.example.test.utils.LocationListenerRegistry
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import contract.PermissionRequestContract
import databinding.DeviceRingBinding
import deviceview.DeviceViewCallback
import handler.HandlerCallback
import listener.DialogCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionRequest
import permission.PermissionUtils
import result.PermissionResultCallback

class DeviceRingFragment : XXBaseFragment(), DeviceViewCallback, View.OnClickListener,
    HandlerCallback {

    /**
     * Value 2 is passed to PermissionTipDialog, and it is also one of the cases matched against
     * permissionType in that dialog's confirm handler.
     */
    private val cameraPermissionType: Int = 2
    /**
     * Together with deviceScanAction, this is one of the two action codes that startScan acts on;
     * any other code opens nothing while disconnected.
     */
    private val qrScanAction: Int = 3          // 二维码扫描
    private val deviceScanAction: Int = 4      // 设备扫描
    /**
     * Chooses the permission set the tip dialog requests on confirm: 1 and 3 request Bluetooth and
     * location, and 2 adds camera. Within this class, only onClick sets it, and only to 1.
     */
    private var permissionType: Int = 0
    /**
     * A value of 0 means no scan is waiting. When startScan is called while connected, it holds
     * the requested action until onDisconnected clears it.
     */
    private var pendingAction: Int = 0
    /**
     * Set true when the cache holds a bound device, on handler message 1 and on status event 1. It
     * is set false on disconnect. Status event 7 reads it to choose which OTA request to make.
     */
    private var bound: Boolean = false
    /**
     * Every dialog is lazy because getHostContext needs the fragment attached: activity!! throws
     * while it is detached. The cast to Activity fails if the host is not an Activity.
     */
    private val tipsDialog: TipsDialog by lazy {
        TipsDialog(getHostContext() as Activity).apply {
            this.setMessage(R.string.str_disconnect_tips)
        }
    }
    private val connectDialog: LoadingDialog by lazy {
        LoadingDialog(getHostContext())
    }
    private val permissionTipDialog: PermissionTipDialog by lazy {
        // The dialog is not cancelable, so the user must choose confirm or cancel; cancel does
        // nothing.
        PermissionTipDialog(getHostContext() as FragmentActivity, cameraPermissionType).apply {
            setOnDialogListener(object : DialogCallback {
                override fun onConfirm() {
                    when (permissionType) {
                        // 请求蓝牙和定位权限
                        1 -> {
                            // Each branch builds a new PermissionRequest. The branches differ in
                            // the permissions they add and in the result callback they pass.
                            val request = PermissionRequest(this@DeviceRingFragment.getHostContext())
                            request.permissions(
                                a_2.t(
                                    "android.permission.BLUETOOTH_SCAN",
                                    "android.permission.BLUETOOTH_ADVERTISE",
                                    "android.permission.BLUETOOTH_CONNECT",
                                    "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_FINE_LOCATION"
                                )
                            )
                            request.request(
                                PermissionGrantedCallback(
                                    this@DeviceRingFragment,
                                    0
                                )
                            )
                        }

                        // 请求权限和拍照权限
                        cameraPermissionType -> {
                            // Camera is added with permission() before the Bluetooth and location
                            // set is added with permissions(), so this request asks for six
                            // permissions in all.
                            val request = PermissionRequest(this@DeviceRingFragment.getHostContext())
                            request.permission("android.permission.CAMERA")
                            request.permissions(
                                a_2.t(
                                    "android.permission.BLUETOOTH_SCAN",
                                    "android.permission.BLUETOOTH_ADVERTISE",
                                    "android.permission.BLUETOOTH_CONNECT",
                                    "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_FINE_LOCATION"
                                )
                            )
                            request.request(
                                j_2(
                                    this@DeviceRingFragment,
                                    8
                                )
                            )
                        }

                        // 请求蓝牙和定位权限
                        3 -> {
                            val request = PermissionRequest(this@DeviceRingFragment.getHostContext())
                            request.permissions(
                                a_2.t(
                                    "android.permission.BLUETOOTH_SCAN",
                                    "android.permission.BLUETOOTH_ADVERTISE",
                                    "android.permission.BLUETOOTH_CONNECT",
                                    "android.permission.ACCESS_COARSE_LOCATION",
                                    "android.permission.ACCESS_FINE_LOCATION"
                                )
                            )
                            request.request(
                                AppPermissionCallback(
                                    this@DeviceRingFragment,
                                    8
                                )
                            )
                        }
                    }
                }

                override fun onCancel() {
                }
            })
            setCancelable(false)
        }
    }
    /**
     * Confirm only opens the system GPS settings. The GPS state is not checked again here, so the
     * user has to tap bind once more afterwards.
     */
    private val gpsTipsDialog: TipsDialog by lazy {
        TipsDialog(getHostContext() as Activity).apply {
            this.setMessage(R.string.str_gps_open)
            setOnDialogListener(object : DialogCallback {
                override fun onConfirm() {
                    LocationListenerRegistry.openGpsSettings(this@DeviceRingFragment.getHostContext())
                }

                override fun onCancel() {
                }
            })
        }
    }
    private val bleTipsDialog: TipsDialog by lazy {
        TipsDialog(getHostContext() as Activity).apply {
            this.setMessage(R.string.str_ble_open)
            setOnDialogListener(object : DialogCallback {
                override fun onConfirm() {
                    // On confirm, it requests the same five Bluetooth and location permissions,
                    // with PermissionResultCallback(4) receiving the result.
                    val request = PermissionRequest(this@DeviceRingFragment.getHostContext())
                    request.permissions(
                        a_2.t(
                            "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT",
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
                    request.request(PermissionResultCallback(4))
                }

                override fun onCancel() {
                }
            })
        }
    }
    /**
     * A single model backs the info view for the fragment's whole life. It is seeded once from the
     * cached bound device's version and name; if nothing is cached, those fields stay at their
     * defaults. Later code changes this same object, so every change must be followed by
     * setBindModel for the view to show it.
     */
    private val deviceInfo: DeviceInfoModel by lazy {
        DeviceInfoModel(R.id.device_info, 0).apply {
            val deviceInfo: Devices? = DataCacheUtils.getInstance()?.boundDevice
            deviceInfo?.let {
                this.setVersion(it.deviceVer)
                this.setDeviceName(it.name)
            }
        }
    }
    /**
     * Messages sent to this handler are delivered to handleMessage below.
     */
    private val handler by lazy { WeakHandler(this) }
    /**
     * cmd is compared as a byte, so only its low 8 bits count. For example, an Int of -51 and an
     * Int of 205 both match the first branch. Only the three listed codes are logged; any other
     * code is ignored. Both success and failure end by removing this callback from the request
     * queue.
     */
    private val dateFormatCallback: DateFormatCallbackBase by lazy {
        object : DateFormatCallbackBase {
            override fun onFailed(cmd: Int, errorCode: Int) {
                when (cmd.toByte()) {
                    (-51).toByte() -> u_2.h0(
                        u_2.c,
                        "DeviceFragment",
                        a_2.j("设置 日期格式 失败，原因:", errorCode)
                    )

                    (-42).toByte() -> u_2.h0(
                        u_2.c,
                        "DeviceFragment",
                        a_2.j("设置 防丢提醒 失败，原因:", errorCode)
                    )

                    (-41).toByte() -> u_2.h0(
                        u_2.c,
                        "DeviceFragment",
                        a_2.j("设置 来电提醒 失败，原因:", errorCode)
                    )
                }
                removeCallback()
            }

            override fun onSuccess(cmd: Int) {
                when (cmd.toByte()) {
                    (-51).toByte() -> {
                        u_2.h0(u_2.c, "DeviceFragment", "设置 日期格式 成功")
                    }

                    (-42).toByte() -> {
                        u_2.h0(u_2.c, "DeviceFragment", "设置 防丢提醒 成功")
                    }

                    (-41).toByte() -> {
                        u_2.h0(u_2.c, "DeviceFragment", "设置 来电提醒 成功")
                    }
                }
                removeCallback()
            }

            // 从请求队列中移除本回调
            private fun removeCallback() {
                // containsCallback is checked first so the list is not scanned when the callback
                // is absent. Matching uses identity (===), and only the first matching holder is
                // removed. If no holder matches, the method returns without changing anything.
                val manager = RequestManager.getInstance()
                if (manager.containsCallback(this)) {
                    val callbacks = manager.callbackList
                    val holder = callbacks.firstOrNull { it != null && it.getCallback() === this }
                        ?: return
                    callbacks.remove(holder)
                }
            }
        }
    }

    private var otaState: Int = 0

    companion object {
        const val defaultCode = 0
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        // The layout is inflated without being attached to container. The fragment base adds the
        // root itself through createLayoutView.
        val view = inflater.inflate(R.layout.fragment_ring_device, container, false)
        // missingId is moved forward before each check. When a check yields null, the exception
        // names the id that failed. For example, if the toolbar check fails, the message names
        // R.id.toolbar.
        var missingId = R.id.device_info_view
        val deviceInfoView = u_2.Q(R.id.device_info_view, view) as DeviceRingInfoView?
        if (deviceInfoView != null) {
            missingId = R.id.rl_ring_item_3
            // The three RelativeLayout rows are required to exist, but only the info view and the
            // toolbar are passed into DeviceRingBinding.
            if ((u_2.Q(R.id.rl_ring_item_3, view) as RelativeLayout?) != null) {
                missingId = R.id.rl_ring_item_bright
                if ((u_2.Q(R.id.rl_ring_item_bright, view) as RelativeLayout?) != null) {
                    missingId = R.id.rl_ring_item_heartcheck
                    if ((u_2.Q(R.id.rl_ring_item_heartcheck, view) as RelativeLayout?) != null) {
                        missingId = R.id.toolbar
                        val toolbar = u_2.Q(R.id.toolbar, view) as ToolBarView?
                        if (toolbar != null) {
                            return DeviceRingBinding(view as RelativeLayout, deviceInfoView, toolbar)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getHostContext(): Context {
        // Throws a NullPointerException when the fragment is not attached to an activity. This
        // covers every dialog and Intent that uses it.
        return this.activity!!
    }

    override fun createLayoutView(): View? {
        // This is null if createBinding has not run yet, because binding is cast as nullable.
        return (binding as DeviceRingBinding?)?.root
    }

    override fun createPresenter(): BasePresenter {
        return DevicePresenter(this)
    }

    override fun initData() {
        registerForActivityResult(PermissionRequestContract(), ActivityResultHandler(this))
    }

    /**
     * EventBus registration comes first so that status events posted during the rest of setup
     * still reach the subscribers. The binding lookups use safe calls, so a missing binding only
     * skips the view updates.
     */
    override fun initView() {
        DateUtils.registerEventBus(this)
        otaState = 0
        DataCacheUtils.getInstance()?.isJlOtaFailed
        (binding as DeviceRingBinding?)?.deviceInfoView?.setBindClickListener(this)
        (binding as DeviceRingBinding?)?.toolbar?.setOnViewChildListener(ToolBarChildListener(this))
        // bound is set here only from the cached bound device, not from whether the device is
        // connected now.
        if (DataCacheUtils.getInstance()?.boundDevice != null) {
            bound = true
        }
        if (bound) {
            refreshBoundDevice()
        } else {
            bound = false
            // When no device is bound, the model is marked with bind status 0 and pushed so the
            // view shows its unbound state.
            getDeviceInfo().setBindStatus(0)
            (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(getDeviceInfo())
        }
        (getPresenter() as DevicePresenter).loadDialList()
        (getPresenter() as DevicePresenter).loadLocalInfo()

        (binding as DeviceRingBinding?)?.deviceInfoView?.setOnViewClickListener(
            InfoViewClickListener(this, 0)
        )
        // The failed-OTA retry runs only when a device is bound and the cache flag is set.
        // otaState moves to 1 before the request, so the status 7 event path can request again
        // while that state holds.
        if (bound && DataCacheUtils.getInstance()?.isJlOtaFailed == true
            && otaState == 0
        ) {
            otaState = 1
            showLoadingDialog()
            OTAService.getInstance().requestFailedFirmwareInfo()
        }
    }

    override fun loadData() {
    }

    /**
     * Bluetooth is checked before GPS. If Bluetooth is off, only the Bluetooth dialog is shown and
     * false is returned, without looking at GPS. Otherwise the result is the GPS state. For
     * example, with Bluetooth on and GPS off, the GPS dialog is shown and the method returns
     * false.
     */
    fun checkBindConditions(): Boolean {
        val hasGps = LocationListenerRegistry.isGpsEnabled(XXApplication.instance!!)
        val bluetoothEnabled = AppHelper.isBleEnabled(XXApplication.instance!!)

        if (!bluetoothEnabled) {
            bleTipsDialog.show()
            return bluetoothEnabled
        }

        if (!hasGps) {
            gpsTipsDialog.show()
        }
        return hasGps
    }

    override fun handleMessage(msg: Message) {
        // What 1 means a connection finished: the connect dialog is dismissed and the bound UI is
        // refreshed. What 2 runs an async task that shows a toast and starts TakePhotoRunnable on
        // a new thread. Any other value is ignored.
        when (msg.what) {
            1 -> {
                connectDialog.dismiss()
                bound = true
                refreshBoundDevice()
            }
            2 -> {
                TaskUtils.startAsyncTask("", {
                    ToastUtils.show("拍照")
                    Thread(TakePhotoRunnable()).start()
                }, {})
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reached from status event 6 and from fun event type 2. It resets the model to unbound, sets
     * the toolbar title to disconnected and asks MainActivity to reset its connection state.
     */
    override fun onDisconnected() {
        dismissLoadingDialog()
        bound = false
        getDeviceInfo().setBindStatus(0)
        (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(getDeviceInfo())
        (binding as DeviceRingBinding?)?.toolbar?.apply {
            val status = getString(R.string.str_disconnected)
            setBarTitle(status)
        }
        (getHostContext() as MainActivity).resetConnectionState()
        // Only the two scan actions are cleared here; any other pendingAction value is kept.
        when (pendingAction) {
            qrScanAction -> pendingAction = 0
            deviceScanAction -> pendingAction = 0
        }
    }

    fun getTipsDialog(): TipsDialog {
        return this.tipsDialog
    }

    fun getDeviceInfo(): DeviceInfoModel {
        return deviceInfo
    }

    /**
     * Name and MAC come from DeviceManager's connected device rather than from the cache. The
     * title shows connected if isConnected is true, otherwise connecting if the device state is 2,
     * otherwise disconnected. For example, not connected with state 2 gives str_device_connecting.
     */
    fun refreshBoundDevice() {
        this.getDeviceInfo().setBindStatus(1)
        this.getDeviceInfo()
            .setDeviceName(DeviceManager.getInstance().connectedDevice().name)
        this.getDeviceInfo().setMac(DeviceManager.getInstance().connectedDevice().mac)
        (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(this.getDeviceInfo())

        (binding as DeviceRingBinding?)?.toolbar?.apply {
            DeviceManager.getInstance().isConnected
            val status =
                if (DeviceManager.getInstance().isConnected) getString(R.string.str_connected) else if (DeviceManager.getInstance().connectedDevice().state == 2) getString(
                    R.string.str_device_connecting
                ) else getString(R.string.str_disconnected)
            setBarTitle(status)
            // The disconnected icon is always set first and then replaced only when connected, so
            // every other state ends with the disconnected icon.
            setBarStatusDrawable(R.mipmap.ic_device_disconnected)
            if (DeviceManager.getInstance().isConnected) {
                setBarStatusDrawable(R.mipmap.ic_device_connected)
            }
        }
    }

    /**
     * 已连接时先解绑并记下待执行的扫描，否则直接打开对应的扫描页面
     */
    fun startScan(action: Int) {
        // While connected, the presenter unbinds and the action waits in pendingAction. While
        // disconnected, the local binding is cleared with unbindLocal before the page opens. For
        // example, startScan(3) while disconnected opens ScanQrCodeActivity.
        if (DeviceManager.getInstance().isConnected) {
            pendingAction = action
            (getPresenter() as DevicePresenter).unbindDevice()
        } else {
            (getPresenter() as DevicePresenter).unbindLocal()
            if (action == qrScanAction) {
                startActivity(Intent(getHostContext(), ScanQrCodeActivity::class.java))
                pendingAction = 0
            } else if (action == deviceScanAction) {
                startActivity(Intent(getHostContext(), DeviceScanActivity::class.java))
                pendingAction = 0
            }
        }
    }

    override fun updatePower(powerBean: PowerBean) {
        this.getDeviceInfo().setPower(powerBean.power)
        // Any nonzero powerStatus counts as charging. For example, 0 gives false and 1 gives true.
        this.getDeviceInfo().setPowering(powerBean.powerStatus != 0)
        this.getDeviceInfo().setLowPower(powerBean.isLowPower)
        (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(this.getDeviceInfo())
    }

    override fun onDeviceModelInfo(bean: DeviceModelInfoBean) {
        // The model info is saved to the cache before the show URL is copied into the view model.
        DataCacheUtils.getInstance()?.saveDeviceModelInfo(bean)
        this.getDeviceInfo().setShowUrl(bean.showUrl)
        (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(this.getDeviceInfo())
    }

    override fun onListReceived(list: ArrayList<*>?) {
        TODO("Not yet implemented")
    }

    override fun onDialInfo(dialInfoBean: DialInfoBean) {
        TODO("Not yet implemented")
    }

    override fun resetDeviceModel() {
        // An empty DeviceModelInfoBean replaces the cached model info. deviceInfo itself is not
        // changed, so the view receives the same model again.
        DataCacheUtils.getInstance()?.saveDeviceModelInfo(DeviceModelInfoBean())
        (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(this.getDeviceInfo())
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread, so the view updates below need no extra dispatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 6 disconnects. Statuses 2 and 3 only change the title to connecting. Status 1
        // runs the full connected refresh. Status 7 handles an OTA error. Every other status
        // dismisses the loading dialog and sets the title from the device state.
        when (deviceStatusEvent.status) {
            6 -> onDisconnected()
            2, 3 -> {
                (binding as DeviceRingBinding?)?.toolbar?.apply {
                    val status = getString(R.string.str_connecting)
                    setBarTitle(status)
                }
            }

            1 -> {
                (binding as DeviceRingBinding?)?.toolbar?.apply {
                    val status = getString(R.string.str_connected)
                    setBarTitle(status)
                    setBarStatusDrawable(R.mipmap.ic_device_connected)
                }
                // bound is set before refreshBoundDevice, and the presenter then reloads device
                // info and the dial list for the newly connected device. The date format query
                // runs only when u_2.r is true.
                bound = true
                this.refreshBoundDevice()
                (getPresenter() as DevicePresenter).initDeviceInfo()
                (getPresenter() as DevicePresenter).loadDialList()
                (binding as DeviceRingBinding?)?.deviceInfoView?.setOtaText(getString(R.string.str_ota))
                if (u_2.r) {
                    (getPresenter() as DevicePresenter).queryDateFormat()
                }
            }
            7 -> {
                Log.e("qob", "DEVICE_JL_OTA_ERROR_INFO")
                // When nothing is bound, the failure flag is saved to the cache and firmware info
                // is requested for the connected device's MAC after formatting by
                // DateUtils.formatAddress. When a device is bound, the request is repeated only if
                // the flag is set and otaState is 1, the state initView sets before its own
                // request.
                if (!bound) {
                    DataCacheUtils.getInstance()?.setJlOtaFailed(true)
                    var mac = AppSettings.getInstance().connectedDevice.getAddress()
                    mac = DateUtils.formatAddress(mac)
                    OTAService.getInstance().requestFailedFirmwareInfoWithMac(mac)
                } else if (DataCacheUtils.getInstance()?.isJlOtaFailed == true
                    && otaState == 1
                ) {
                    showLoadingDialog()
                    OTAService.getInstance().requestFailedFirmwareInfo()
                }
            }
            else -> {
                dismissLoadingDialog()

                // 连接状态更新
                (binding as DeviceRingBinding?)?.toolbar?.apply {
                    val status =
                        if (DeviceManager.getInstance().connectedDevice().state == 2) {
                            getString(R.string.str_device_connecting)
                        } else {
                            getString(R.string.str_disconnected)
                        }
                    setBarTitle(status)
                    setBarStatusDrawable(R.mipmap.ic_device_disconnected)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceFunEvent(deviceEvent: EventBusBeans.DeviceFunEvent) {
        // Only deviceFunType 2 is acted on, and it runs the same path as a disconnect.
        if (deviceEvent.deviceFunType == 2) {
            this.onDisconnected()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirmUpgradeEvent(firmwareEvent: EventBusBeans.FirmwareEvent) {
        // Status 11 only dismisses the loading dialog. Any other status also sets hasNew, which is
        // true only when firmware info exists and its downloadUrl is neither null nor empty.
        if (firmwareEvent.status == 11) {
            dismissLoadingDialog()
        } else {
            dismissLoadingDialog()
            getDeviceInfo()
                .setHasNew(
                    firmwareEvent.firmwareInfoBean != null && !firmwareEvent.firmwareInfoBean.downloadUrl.isNullOrEmpty()
                )
            (binding as DeviceRingBinding?)?.deviceInfoView?.setBindModel(this.getDeviceInfo())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPowerEvent(powerEvent: EventBusBeans.DevicePowerEvent) {
        val powerBean = powerEvent.powerBean
        // A null powerBean is ignored, so the model keeps its last battery values.
        powerBean?.let {
            this.updatePower(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncStatusEvent(syncStatusEvent: EventBusBeans.SyncStatusEvent) {
        u_2.h0(u_2.c, "DeviceFragment", "========= onSyncStatusEvent " + pendingAction)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onAttachFirmware(firmVersionBean: FirmVersionBean) {
        // The version is set on the model here but not pushed to the view; it appears with the
        // next setBindModel call.
        getDeviceInfo().setVersion(firmVersionBean.deviceNo)
        // When u_2.r is true, the model id comes from the cached bound device, and nothing loads
        // if none is cached. Otherwise it comes from the firmware bean's deviceClazz.
        if (u_2.r) {
            (DataCacheUtils.getInstance())?.let {
                it.boundDevice?.let { deviceModel ->
                    Log.e("qob", "onAttachFirmware " + deviceModel.deviceModel)
                    (getPresenter() as DevicePresenter).loadModelInfo(deviceModel.deviceModel)
                }
            }
        } else {
            (getPresenter() as DevicePresenter).loadModelInfo(firmVersionBean.deviceClazz)
        }
    }

    /**
     * 设备加载数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("qob", " DeviceRingFragment setUserVisibleHint " + isVisibleToUser)
        // Runs only when the fragment becomes visible and u_2.r is true. Command -13 goes through
        // RequestManager with no payload when bleReady is false, and through CmdHelper with the
        // payload 2, 3, 16 when it is true.
        if (isVisibleToUser && u_2.r) {
            u_2.N0((getPresenter() as DevicePresenter).powerCallback.value)
            if (!AppSettings.getInstance().bleReady) {
                RequestManager.getInstance().sendCommand((-13).toByte())
            } else {
                val cmdHelper = CmdHelper.getInstance()
                u_2.h0(u_2.e, "CmdHelper", "getBatteryCmd")
                cmdHelper.sendCommand((-13).toByte(), byteArrayOf(2, 3, 16))
            }
        }
    }

    /**
     * 处理绑定按钮的点击
     */
    override fun onClick(v: View?) {
        // Only btnBind is handled. checkBindConditions runs first, so its dialogs take priority
        // over the permission check.
        when (v?.id) {
            R.id.btnBind -> {
                if (checkBindConditions()) {
                    // If any of the five permissions is missing, permissionType is set to 1 so
                    // that confirming the tip dialog requests the Bluetooth and location set. With
                    // all five granted, the scan activity is started directly from the host
                    // context.
                    if (!PermissionUtils.hasPermissions(
                            a_2.t(
                                "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_ADVERTISE",
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            ), this.getHostContext()
                        )
                    ) {
                        this.permissionType = 1
                        this.permissionTipDialog.show()
                    } else {
                        this.getHostContext()
                            .startActivity(Intent(this.getHostContext(), DeviceScanActivity::class.java))
                    }
                }
            }
        }
    }
}
