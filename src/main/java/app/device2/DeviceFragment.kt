/*
 * Drives the device page: a header for the bound device (name, MAC, battery, firmware) and a list
 * of setting rows, kept in step with the connection through bus events and the presenter.
 * setupViews wires the list, picks the bound or unbound state and subscribes the presenter. Status
 * events then call onDeviceConnected, which rebuilds the rows and sends the start-up commands, or
 * exitToScan, which strips the rows and leaves for the scan screen. All header state lives in the
 * one deviceInfoModel, pushed to DeviceInfoView after each change; options becomes the adapter's
 * own data list once resetToUnbound has run. Firmware work spans several handlers: otaPending,
 * currentStep and FirmwareUpdateService's upgrading flag decide when a check runs, when the
 * upgrade prompt shows and when the OTA screen opens.
 */
package app.device2

import app.device2.OtaUpgradeAction
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.p0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.request.FirmwareRequest
import base.BaseMvpFragment
import app.ble3.BleGattManager
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.function.DialInfoBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.test.MainActivity
import com.example.test.R
import com.example.test.ui.device.activity.OtaActivity
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.ScanQrCodeActivity
import com.example.test.ui.device.adapter.DeviceOptionAdapter
import com.example.test.ui.device.model.DeviceInfoModel
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.ui.device.model.DialInfoModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.ui.view.DeviceInfoView
import com.example.test.ui.view.ToolBarView
import com.example.test.utils.AppUtils
import app.core.DeviceUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.LocationHelper
import com.example.test.utils.UserSettingsStore
import app.device.callback.PresenterListener
import app.sync.FirmwareUpdateService
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.activity.TempMonitorClickListener
import com.belsara.xkllmagent.asr.SqlExecutor
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.device.callback.CommonHelpers
import app.config.AppConfig
import app.ui.contract.FirmwareVersionView
import app.binding2.DeviceFragmentBinding
import app.dialog.LoadingDialog
import app.dialog.OptionPickerDialog
import app.dialog.PermissionTipDialog
import app.dialog.TipsDialog
import app.core.DividerBuilder
import ej.l_2
import app.handler2.MessageHandler
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionUtils
import pl.j_2
import app.presenter2.ActionDispatcher
import app.presenter2.DevicePresenter
import app.presenter2.ResultHandler
import app.presenter2.SyncMapperFunction
import app.sync.DeviceConnectService
import app.sync.OtaFirmwareCallback

/**
 * Serves as the presenter's FirmwareVersionView, as the click listener for the bind button and as
 * a MessageHandler. Every bus handler below carries the j_2 annotation with ThreadMode.MAIN.
 * Registration happens in setupViews and ends in onDestroy.
 */
class DeviceFragment : BaseMvpFragment<DevicePresenter, DeviceFragmentBinding>(), FirmwareVersionView, View.OnClickListener, MessageHandler {

    var pendingInit = false
    /**
     * The single header model: bind status, name, MAC, battery, version and the new-firmware mark
     * all live here. A change shows on screen only after setBindModel is called with it again.
     */
    val deviceInfoModel: DeviceInfoModel by lazy { SettingsModelProvider(0).invoke() as DeviceInfoModel }

    /** The callback that logs the answers to the settings written from this page. */
    val deviceInfoDialog: Lazy<PresenterListener> = lazy { SettingsModelProvider(1).invoke() as PresenterListener }
    /**
     * Holds the rows shown in optionList. Rows are located by view id with findPositionById, which
     * gives -1 when the row is absent, and dropped with removeById.
     */
    val optionAdapter: DeviceOptionAdapter by lazy { DialogProvider(this, 2).invoke() as DeviceOptionAdapter }
    /**
     * Null until resetToUnbound assigns the adapter's data list. After that both names refer to
     * the same list, so an index taken from the adapter is used to index into options. Handlers
     * that need it skip their work while it is null.
     */
    var options: MutableList<DeviceOptionModel>? = null
    var dialInfo: DialInfoModel? = null
    /**
     * True while a device counts as bound. It is set from the stored bound device in setupViews,
     * by onDeviceConnected and by message 1, and cleared by resetToUnbound and exitToScan. Status
     * 7 chooses its branch from it.
     */
    var bMounted = false
    /** The firmware label asked for a check: a release it finds opens the firmware screen. */
    var otaPending = false
    /**
     * Follows setUserVisibleHint; onPowerEvent offers the upgrade only while this is true.
     */
    private var bFragmentVisible = false
    private var currentType: Int = 0
    /**
     * Built from the host activity on first use, so it is first touched only while attached.
     * onPowerEvent reuses this one instance and checks isShowing before showing it again.
     */
    val updateDialog: TipsDialog by lazy { TipsDialog(getViewContext()) }
    private val loadingDialog by lazy { LoadingDialog(getViewContext()) }
    private var upgradeStep = 0
    /**
     * Set to 0 by setupViews and to 1 when setupViews starts a firmware check for a bound device
     * whose last upgrade is flagged failed. Status 7 repeats that check only in step 1.
     */
    private var currentStep = 0
    /** The date format picker; pendingRequest is the option it opens on. */
    val syncDialog by lazy { DialogProvider(this, 5).invoke() as OptionPickerDialog }
    var pendingRequest = 0
    /** Which permission set the tip dialog asks again: 2 camera plus the five, 3 the five only. */
    @JvmField
    var permissionState = 0
    /**
     * Holds 3 or 4 while a scan action waits on a connected device (set in handleAction),
     * otherwise 0. exitToScan clears only those two values.
     */
    @JvmField
    var currentAction = 0
    /**
     * Codes compared against currentType and currentAction; handleAction and exitToScan test only
     * 3 and 4.
     */
    @JvmField
    val PERMISSION_BLE = 1
    @JvmField
    val PERMISSION_BIND = 2
    val PERMISSION_QRCODE = 3
    val PERMISSION_SCAN_DEVICE = 4
    /**
     * Shown by onClick when any of the five bluetooth and location permissions is missing.
     */
    @JvmField
    val permissionDialog: Lazy<PermissionTipDialog> = lazy { DialogProvider(this, 7).invoke() as PermissionTipDialog }
    private val bindPermissionDialog by lazy { PermissionTipDialog(getViewContext(), 2) }
    private val appSettingPermissionDialog by lazy { TipsDialog(getViewContext()) }
    /**
     * Both are shown by checkPermissions. The bluetooth tip is checked first, so at most one of
     * the two appears per call.
     */
    private val locationDialog by lazy { DialogProvider(this, 0).invoke() as TipsDialog }
    private val bleDialog by lazy { DialogProvider(this, 1).invoke() as TipsDialog }

    /**
     * 初始化组件
     */
    override fun setupViews() {
        // Bus registration comes before any state is read and is undone in onDestroy. Step 0 means
        // no firmware recovery has started yet.
        AppUtils.registerEventBus(this)
        currentStep = 0
        AppUtils.getSettingsProvider()?.getJlOtaFailed()
        // The list scrolls vertically with a transparent qb_px_10 divider. With the item animator
        // removed, notifyItemChanged redraws a row without a change animation.
        binding?.optionList?.run {
            layoutManager = LinearLayoutManager(getViewContext())
            addItemDecoration(DividerBuilder(getViewContext()).let {
                it.setColor(resources.getColor(android.R.color.transparent))
                it.setSize(R.dimen.qb_px_10)
                it.build()
            })
            adapter = optionAdapter
            itemAnimator = null
        }
        // Row taps, taps on a row's switch_enable_view and switch toggles each go to
        // DeviceOptionListener with its own code. The child view id is registered before the child
        // listener is set.
        optionAdapter.setOnItemClickListener(DeviceOptionListener(this, 3))
        optionAdapter.addChildClickViewIds(R.id.switch_enable_view)
        optionAdapter.setOnItemChildClickListener(DeviceOptionListener(this, 4))
        optionAdapter.setOnSwitchItemStatusListener(DeviceOptionListener(this, 5))
        binding?.deviceInfoView?.setBindClickListener(this)
        binding?.toolbar?.setOnViewChildListener(DeviceOptionListener2(this, 3))

        // A stored bound device is enough to take the bound path, even before any connection
        // exists. Without one the page is reset to its unbound rows.
        if (AppUtils.getSettingsProvider()?.getBoundDevice() != null) {
            this.bMounted = true
        }
        if (bMounted) {
            refreshDeviceInfo()
        } else {
            resetToUnbound()
        }
        // The dial list loads on both paths. The presenter is then subscribed three times with an
        // empty owner string, each ActionDispatcher code paired with its own ResultHandler.
        presenter.loadDialList()
        val owner = ""
        presenter.subscribeData(owner, ActionDispatcher(18), ResultHandler(presenter, 2))
        presenter.subscribeData(owner, ActionDispatcher(16), ResultHandler(presenter, 0))
        presenter.subscribeData(owner, ActionDispatcher(17), ResultHandler(presenter, 1))
        binding?.deviceInfoView?.setOnViewClickListener(TempMonitorClickListener(this, 13))

        // Resumes a failed firmware upgrade. For a bound device whose last upgrade is flagged
        // failed, the step moves to 1 and a latest-firmware check starts with progress shown.
        // onFirmUpgradeEvent hides the progress when the result arrives, and status 7 repeats the
        // check while the step is still 1.
        if (bMounted && AppUtils.getSettingsProvider()?.getJlOtaFailed() == true && currentStep == 0) {
            currentStep = 1
            showProgress()
            FirmwareUpdateService.a().checkLatestFirmware()
        }
        // Set by MainPagerAdapter.refreshTabs when this page replaces the scan page: the
        // connection is handled here, once, after the list and toolbar are set up.
        if (pendingInit) {
            pendingInit = false
            onDeviceConnected()
        }
    }

    /**
     * 检查蓝牙和定位是否开启，未开启时弹出提示
     *  @return 蓝牙和定位是否都已开启。
     */
    fun checkPermissions(): Boolean {
        // Bluetooth is checked first: when it is off, only bleDialog shows and false is returned,
        // even if location is also off. With bluetooth on, the result is the location state, and
        // locationDialog shows when that is false. Example: bluetooth on and location off returns
        // false with the location tip; both on returns true and shows no dialog.
        val hasLocation = LocationHelper.isLocationEnabled(u_2.a())
        val hasBle = g6_2.a(u_2.a())
        if (!hasBle) {
            bleDialog.show()
            return hasBle
        }
        if (!hasLocation) {
            locationDialog.show()
        }
        return hasLocation
    }

    /**
     * 刷新设备信息
     */
    fun refreshDeviceInfo() {
        // Name and MAC come from DeviceConnectService's current device, not from the stored bound
        // device. bindStatus is 1 here and 0 in resetToUnbound.
        deviceInfoModel.bindStatus = 1
        deviceInfoModel.deviceName =
            DeviceConnectService.getInstance().getCurrentDevice().bleName
        deviceInfoModel.mac = DeviceConnectService.getInstance().getCurrentDevice().bleMac
        binding?.deviceInfoView?.setBindModel(deviceInfoModel)
        binding?.toolbar?.run {
            DeviceConnectService.getInstance().isConnected()
            // The title order is: connected wins; otherwise a current device in status 2 reads as
            // connecting; any other state reads as disconnected.
            setBarTitle(
                if (DeviceConnectService.getInstance().isConnected()) getString(R.string.str_connected)
                else if (DeviceConnectService.getInstance().getCurrentDevice().status == 2
                ) getString(
                    R.string.str_device_connecting
                )
                else getString(R.string.str_disconnected)
            )
            // The disconnected icon is set first and replaced only when connected, so every path
            // leaves one icon set.
            setBarStatusDrawable(R.mipmap.ic_device_disconnected)
            if (DeviceConnectService.getInstance().isConnected()) setBarStatusDrawable(R.mipmap.ic_device_connected)
        }
        // Once options has been assigned, the rows are rebuilt in place inside the adapter's own
        // list, so notifyDataSetChanged shows the new rows. While options is null the rows stay as
        // they are and only the refresh runs.
        options?.clear()
        options?.addAll(buildOptionList())
        optionAdapter.notifyDataSetChanged()
    }

    /**
     * 构建设备设置选项列表
     */
    fun buildOptionList(): ArrayList<DeviceOptionModel> {
        // Builds the full row list in display order, chosen by AppConfig.isRingDevice. A ring gets
        // the incoming call row; other devices get the warn mode, QR code and breathe rows
        // instead. That gives 21 rows for other devices and 19 for a ring, with the dial row first
        // and the unbind row and the 10087 row last. onDeviceSupportEvent later removes rows whose
        // support flag is false.
        var options = ArrayList<DeviceOptionModel>()
        // The dial row is a DialInfoModel with id dv_market. updateDialInfo casts the row at this
        // id, so it has to stay a DialInfoModel.
        options.add(DialInfoModel(R.id.dv_market, 1))
        options.add(DeviceOptionModel(R.id.av_msg, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_msg_push)
            setOptionStr(R.string.str_msg_push)
        })
        if (AppConfig.isRingDevice) {
            // Rows with action type 1 carry a switch. Its checked state is read from
            // UserSettingsStore, keyed by the current device MAC, and is false when the store is
            // missing.
            options.add(DeviceOptionModel(R.id.av_incoming_call, 10086).apply {
                setActionType(1)
                setOptionRes(R.mipmap.ic_incoming_call)
                setOptionStr(R.string.str_phone_remind)
                setEnableSwitch(true)
                setChecked(
                    UserSettingsStore.instance?.isIncomingCall(
                        DeviceConnectService.getInstance().getCurrentDevice().bleMac
                    ) ?: false
                )
            })
        }

        options.add(DeviceOptionModel(R.id.av_take_photo, 10086).apply {
            setActionType(1)
            setOptionRes(R.mipmap.ic_take_photo)
            setOptionStr(R.string.str_take_photo)
            // The take-photo switch is usable only when camera and both storage permissions are
            // all granted. With any of them missing it stays disabled, though its stored checked
            // state is still shown.
            setEnableSwitch(
                PermissionUtils.hasPermissions(
                    getViewContext(),
                    arrayListOf(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                )
            )
            setChecked(
                UserSettingsStore.instance?.isTakePhoto(
                    DeviceConnectService.getInstance()
                        .getCurrentDevice().bleMac
                ) ?: false
            )
        })
        options.add(DeviceOptionModel(R.id.av_search_device, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_search_device)
            setOptionStr(R.string.str_search_device)
        })
        options.add(DeviceOptionModel(R.id.av_long_sit, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_long_sit)
            setOptionStr(R.string.str_long_sit)
        })
        options.add(DeviceOptionModel(R.id.av_drink, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_drink)
            setOptionStr(R.string.str_drink)
        })
        if(!AppConfig.isRingDevice){
            options.add(DeviceOptionModel(R.id.av_warn_model, 10086).apply {
                setActionType(0)
                setOptionRes(R.mipmap.ic_warn_model)
                setOptionStr(R.string.str_warn_model)
            })
        }
        options.add(DeviceOptionModel(R.id.av_alarm, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_alarm)
            setOptionStr(R.string.str_alarm)
        })
        options.add(DeviceOptionModel(R.id.av_screen_light, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_screen_light)
            setOptionStr(R.string.str_screen_light)
        })
        options.add(DeviceOptionModel(R.id.av_screen_long, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_screen_time)
            setOptionStr(R.string.str_screen_long)
        })
        options.add(DeviceOptionModel(R.id.av_hr_watcher, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_hr_check)
            setOptionStr(R.string.str_hr_watcher)
        })
        options.add(DeviceOptionModel(R.id.av_no_disturb, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_no_disturb)
            setOptionStr(R.string.str_no_disturb)
        })
        options.add(DeviceOptionModel(R.id.av_weather, 10086).apply {
            setActionType(1)
            setOptionRes(R.mipmap.ic_weather)
            setOptionStr(R.string.str_weather)
            // The weather switch is enabled only when both location permissions are granted.
            setEnableSwitch(
                PermissionUtils.hasPermissions(
                    getViewContext(),
                    arrayListOf(
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                )
            )
            setChecked(
                UserSettingsStore.instance?.isWeather(
                    DeviceConnectService.getInstance()
                        .getCurrentDevice().bleMac
                ) ?: false
            )
        })
        options.add(DeviceOptionModel(R.id.av_address_book, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_address_book)
            setOptionStr(R.string.str_address_book)
        })
        if(!AppConfig.isRingDevice) {
            options.add(DeviceOptionModel(R.id.av_qr_code, 10086).apply {
                setActionType(0)
                setOptionRes(R.mipmap.ic_qr_code_man)
                setOptionStr(R.string.str_qrcode_manager)
            })
            options.add(DeviceOptionModel(R.id.av_breathe, 10086).apply {
                setActionType(0)
                setOptionRes(R.mipmap.ic_breathe_setting)
                setOptionStr(R.string.str_breathe_title)
            })
        }
        options.add(DeviceOptionModel(R.id.av_women, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_women_health)
            setOptionStr(R.string.str_menstrual_cycle_reminder)
        })
        options.add(
            DeviceOptionModel(R.id.av_game_watchapp, 10086).apply {
                setActionType(0)
                setOptionRes(R.mipmap.ic_item_gameapp)
                setOptionStr(R.string.str_dial_setting_item_appcontrol)
            })
        options.add(DeviceOptionModel(R.id.av_more, 10086).apply {
            setActionType(0)
            setOptionRes(R.mipmap.ic_more)
            setOptionStr(R.string.str_more)
        })
        // The unbind button and the row built from 10087 close the list. resetToUnbound removes
        // the unbind row by its btn_unbind id.
        options.add(DeviceOptionModel(R.id.btn_unbind, 17))
        options.add(DeviceOptionModel(10087))
        return options
    }

    /**
     * 将设备重置为未绑定状态。
     */
    fun resetToUnbound() {
        // Of the rows buildOptionList adds, only dial, message, take photo, alarm, heart rate
        // watcher, weather, address book, game app, more and the 10087 row survive the removals
        // below. Every other row is removed by id.
        bMounted = false
        deviceInfoModel.bindStatus = 0
        binding?.deviceInfoView?.setBindModel(deviceInfoModel)
        optionAdapter.removeById(R.id.av_long_sit)
        optionAdapter.removeById(R.id.av_drink)
        optionAdapter.removeById(R.id.av_wash_hand)
        optionAdapter.removeById(R.id.av_date_format)
        optionAdapter.removeById(R.id.av_bt_watcher)
        optionAdapter.removeById(R.id.av_bo_watcher)
        optionAdapter.removeById(R.id.av_warn_model)
        optionAdapter.removeById(R.id.av_screen_light)
        optionAdapter.removeById(R.id.av_screen_long)
        optionAdapter.removeById(R.id.av_no_disturb)
        optionAdapter.removeById(R.id.av_recover)
        optionAdapter.removeById(R.id.btn_unbind)
        optionAdapter.removeById(R.id.av_breathe)
        optionAdapter.removeById(R.id.av_women)
        optionAdapter.removeById(R.id.av_qr_code)
        optionAdapter.removeById(R.id.av_restart)
        optionAdapter.removeById(R.id.av_power_off)
        optionAdapter.removeById(R.id.av_incoming_call)
        optionAdapter.removeById(R.id.av_search_device)
        // Without a health ring the weather switch is turned off and disabled; with one it keeps
        // its state. The take-photo switch below is turned off and disabled in every case.
        if (!AppUtils.getAppConfig().hasHealthRing()) {
            val index = optionAdapter.findPositionById(R.id.av_weather)
            if (index != -1) {
                (optionAdapter.data[index] as DeviceOptionModel).apply {
                    setEnableSwitch(false)
                    setChecked(false)
                }
            }
        }
        val photoIndex = optionAdapter.findPositionById(R.id.av_take_photo)
        if (photoIndex != -1) {
            (optionAdapter.data[photoIndex] as DeviceOptionModel).apply {
                setEnableSwitch(false)
                setChecked(false)
            }
        }
        // From here on options is the adapter's data list itself, so refreshDeviceInfo and the
        // event handlers can edit rows through either name.
        options = optionAdapter.data
        UserSettingsStore.instance?.setLastBoundDeviceMac("")
    }

    /**
     * 更新电池信息。
     * @param bean 电池对象.
     */
    fun updatePower(bean: PowerBean) {
        // Any nonzero power status counts as charging; the low-power flag is copied as reported.
        deviceInfoModel.power = bean.getPower()
        deviceInfoModel.setPowering(bean.getPowerStatus() != 0)
        deviceInfoModel.setLowPower(bean.isLowPower())
        binding?.deviceInfoView?.setBindModel(deviceInfoModel)
    }

    /**
     * Casts the host activity, so it throws when the fragment is detached. The lazy dialogs built
     * with it must first be used while attached.
     */
    override fun getViewContext(): Context {
        return activity as Context
    }

    /**
     * 设备解绑或断开后，重置页面并跳转到扫描页。
     */
    fun exitToScan() {
        // Hides progress and strips the rows through resetToUnbound. It then finishes the host
        // activity, which has to be a MainActivity or the cast throws, and starts
        // TRingDeviceScanActivity in its place. A pending QR or scan action is dropped; other
        // values of currentAction stay.
        hideProgress()
        bMounted = false
        resetToUnbound()
        binding?.toolbar?.run {
            setBarTitle(getString(R.string.str_disconnected))
        }
        (getViewContext() as MainActivity).finish()
        UserSettingsStore.instance?.disableThemeFlag()
        getViewContext().startActivity(Intent(getViewContext(), TRingDeviceScanActivity::class.java))

        when (currentAction) {
            PERMISSION_QRCODE -> currentAction = 0
            PERMISSION_SCAN_DEVICE -> currentAction = 0
        }
    }

    /**
     * 设备连接成功后的处理。
     */
    fun onDeviceConnected() {
        // Reached from status event 1 and from setupViews when pendingInit is set. The page is
        // marked bound and the rows are rebuilt before any device calls are made.
        binding?.toolbar?.run {
            setBarTitle(getString(R.string.str_connected))
            setBarStatusDrawable(R.mipmap.ic_device_connected)
        }
        bMounted = true
        refreshDeviceInfo()
        l6_2.c("DevicePresenter", "======== initDeviceInfo")
        // A ring registers only presenter.firmwareCallback through w6_2.O and then calls w6_2.f.
        // Other devices register the firmware, power and sync callbacks and send commands 0x00,
        // 0x01 and 0x04.
        val hasRing = AppConfig.isRingDevice
        if (hasRing) {
            w6_2.O(presenter.firmwareCallback)
            w6_2.f()
        } else {
            w6_2.O(presenter.firmwareCallback)
            w6_2.O(presenter.powerCallback)
            w6_2.O(presenter.syncCallback)
            // Each command checks the GATT link again. When the link is down, the code goes to
            // BleResultHelper.notifyFlag7 instead of being sent; when it is up, CommandHandler
            // sends it with an empty payload. Example: with the link down, notifyFlag7 runs for
            // 0x00, 0x01 and 0x04 and nothing is sent.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0x00)
            } else {
                CommandHandler.getInstance().sendCommand(0x00.toByte(), ByteArray(0))
            }
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0x01)
            } else {
                CommandHandler.getInstance().sendCommand(0x01.toByte(), ByteArray(0))
            }
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(0x04)
            } else {
                CommandHandler.getInstance().sendCommand(0x04.toByte(), ByteArray(0))
            }
        }
        // The dial list reloads now that the device is connected, and the header's OTA label is
        // reset to its default text.
        presenter.loadDialList()
        binding?.deviceInfoView?.setOtaText(getString(R.string.str_ota))
    }

    /**
     * 设备已连接时记录动作并交给presenter处理，否则直接打开扫码或扫描设备页面。
     * @param action 3代表扫码，4代表扫描设备。
     */
    fun handleAction(action:Int) {
        // When connected, the requested action is kept in currentAction and the firmware service
        // shows its latest-version dialog. When disconnected, the screen opens at once and no action stays
        // pending.
        if (DeviceConnectService.getInstance().isConnected()) {
            currentAction = action
            FirmwareUpdateService.a().showLatestVersionDialog()?.show()
        } else {
            // A firmware version check still starts on this path before the screen opens. Actions
            // other than 3 and 4 open nothing.
            FirmwareUpdateService.a().checkFirmwareVersion()
            when (action) {
                PERMISSION_QRCODE -> {
                    startActivity(Intent(getViewContext(), ScanQrCodeActivity::class.java))
                    currentAction = 0
                }

                PERMISSION_SCAN_DEVICE -> {
                    startActivity(Intent(getViewContext(), DeviceScanActivity::class.java))
                    currentAction = 0
                }
            }
        }
    }

    override fun createPresenter(): DevicePresenter {
        return DevicePresenter(this)
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * 处理固件版本信息的事件。
     *
     * @param bean 固件版本信息。
     */
    @j_2(threadMode = ThreadMode.MAIN)
    override fun onAttachFirmware(bean: FirmVersionBean) {
        // The header version takes the device number. For a ring, the model to load comes from the
        // stored bound device, and nothing loads when there is none. For other devices it is the
        // device class carried in the firmware bean.
        deviceInfoModel.version = bean.getDeviceNo()
        if (AppConfig.isRingDevice) {
            val device = UserSettingsStore.instance?.getBoundDevice()
            if (device != null) {
                presenter.loadModelInfo(device.getDeviceModel())
            }
        } else {
            presenter.loadModelInfo(bean.getDeviceClazz())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBind -> {
                // Only btnBind is handled. Bluetooth and location must be on first. Then all five
                // bluetooth and location permissions must be granted; otherwise currentType
                // becomes PERMISSION_BLE and the permission tip shows instead of the scan screen.
                if (checkPermissions()) {
                    if (!PermissionUtils.hasPermissions(
                            getViewContext(), CommonHelpers.toArrayListFive(
                                "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_ADVERTISE",
                                "android.permission.BLUETOOTH_CONNECT",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.ACCESS_FINE_LOCATION"
                            )
                        )
                    ) {
                        currentType = PERMISSION_BLE
                        permissionDialog.value.show()
                    } else {
                        getViewContext().startActivity(Intent(getViewContext(), DeviceScanActivity::class.java))
                    }
                }
            }
        }
    }

    override fun onStopped() {
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    @j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceFunEvent(event: EventBusBeans.DeviceFunEvent) {
        // Only fun type 2 leads back to the scan page; other types are ignored.
        if (event.getDeviceFunType() == 2) {
            exitToScan()
        }
    }

    /**
     * 处理设备状态事件
     *
     * @param event 事件
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        // Every status first clears the upgrading flag and the new-firmware mark. onPowerEvent can
        // therefore offer the upgrade again only after a later firmware result sets the mark.
        FirmwareUpdateService.a().upgrading = false
        deviceInfoModel.setHasNew(false)
        when (event.getStatus()) {
            // Statuses 2 and 3 only change the title to connecting. Status 1 runs the connected
            // setup, and 6 leaves for the scan page.
            2 -> binding?.toolbar?.run {
                setBarTitle(getString(R.string.str_connecting))
            }

            3 -> binding?.toolbar?.run {
                setBarTitle(getString(R.string.str_connecting))
            }

            1 -> onDeviceConnected()
            6 -> exitToScan()
            7 -> {
                // Status 7 with no bound device stores the failed-upgrade flag and derives the OTA
                // MAC from the current GATT device address with DeviceUtils.toOtaMac. It then
                // calls the service's cancelUpgrade and fetches firmware info for that MAC with
                // the app version name, passing the result to OtaFirmwareCallback.
                if (!bMounted) {
                    UserSettingsStore.instance?.setJlOtaFailed(true)
                    val upgradeAddress = BleGattManager.getInstance().bluetoothDevice.address
                    val decremented = DeviceUtils.toOtaMac(upgradeAddress)
                    val updateService = FirmwareUpdateService.a()
                    updateService.cancelUpgrade()
                    val appVersionInfo = AppUtils.getAppVersionInfo(u_2.a().applicationContext)
                    FirmwareRequest.instance.fetchFirmwareInfo("", decremented, appVersionInfo.versionName)
                        .subscribe(
                            OtaFirmwareCallback(
                                u_2.a().getApplicationContext(),
                                CameraCompatHelper.getInstance(), updateService
                            )
                        )
                } else if (UserSettingsStore.instance?.getJlOtaFailed() == true && currentStep == 1) {
                    showProgress()
                    FirmwareUpdateService.a().checkLatestFirmware()
                }
            }

            else -> {
                // Any other status counts as disconnected. Progress hides, the title depends on
                // whether the current device is still in status 2, and the take-photo and weather
                // switches are disabled. While options is null the rows are left unchanged, but
                // the found row is still notified.
                hideProgress()
                binding?.toolbar?.run {
                    setBarTitle(if (DeviceConnectService.getInstance().getCurrentDevice().status == 2)
                        getString(R.string.str_device_connecting)
                    else
                        getString(R.string.str_disconnected))
                    setBarStatusDrawable(R.mipmap.ic_device_disconnected)
                }
                var index = optionAdapter.findPositionById(R.id.av_take_photo)
                if (index > -1) {
                    options?.let { (it[index] as DeviceOptionModel).setEnableSwitch(false) }
                    optionAdapter.notifyItemChanged(index)
                }
                index = optionAdapter.findPositionById(R.id.av_weather)
                if (index > -1) {
                    options?.let { (it[index] as DeviceOptionModel).setEnableSwitch(false) }
                    optionAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * 处理设备功能支持事件
     *
     * @param event 事件
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onDeviceSupportEvent(event: EventBusBeans.DeviceSupportEvent) {
        // Stores the menu on AppConfig and removes each row whose flag is explicitly false. With a
        // null menu every == false test fails, so the rows stay, except breathe, which is removed
        // unless its flag is true.
        AppUtils.getAppConfig().supportMenu = event.getSupportMenuBean()
        if (AppUtils.getAppConfig().supportMenu?.isDial() == false) {
            optionAdapter.removeById(R.id.dv_market)
        }
        if (AppUtils.getAppConfig().supportMenu?.isSedentary() == false) {
            optionAdapter.removeById(R.id.av_long_sit)
        }
        if (AppUtils.getAppConfig().supportMenu?.isMsgNotification() == false) {
            optionAdapter.removeById(R.id.av_msg)
            optionAdapter.removeById(R.id.av_incoming_call)
        }
        if (AppUtils.getAppConfig().supportMenu?.isTakePhoto() == false) {
            optionAdapter.removeById(R.id.av_take_photo)
        }
        if (AppUtils.getAppConfig().supportMenu?.isDrink() == false) {
            optionAdapter.removeById(R.id.av_drink)
        }
        if (AppUtils.getAppConfig().supportMenu?.isRemindModel() == false) {
            optionAdapter.removeById(R.id.av_warn_model)
        }
        if (AppUtils.getAppConfig().supportMenu?.isAlarm() == false) {
            optionAdapter.removeById(R.id.av_alarm)
        }
        if (AppUtils.getAppConfig().supportMenu?.isBrightScreen() == false) {
            optionAdapter.removeById(R.id.av_screen_light)
        }
        if (AppUtils.getAppConfig().supportMenu?.isHrMonitor() == false) {
            optionAdapter.removeById(R.id.av_hr_watcher)
        }
        if (AppUtils.getAppConfig().supportMenu?.isDND() == false) {
            optionAdapter.removeById(R.id.av_no_disturb)
        }
        if (AppUtils.getAppConfig().supportMenu?.isWeather() == false) {
            optionAdapter.removeById(R.id.av_weather)
        }
        if (AppUtils.getAppConfig().supportMenu?.isAddressBook() == false) {
            optionAdapter.removeById(R.id.av_address_book)
        }
        if (AppUtils.getAppConfig().supportMenu?.isFirmwareUpdate() == false) {
            // Firmware update support is passed to the header through setOtaStatus(false); no row
            // is removed for it.
            binding?.deviceInfoView?.setOtaStatus(false)
        }
        // 未获取到支持菜单时同样隐藏呼吸选项
        if (AppUtils.getAppConfig().supportMenu?.isBreathe() != true) {
            optionAdapter.removeById(R.id.av_breathe)
        }
        if (AppUtils.getAppConfig().supportMenu?.isWomenHealth() == false) {
            optionAdapter.removeById(R.id.av_women)
        }
        if (AppUtils.getAppConfig().supportMenu?.isQrCode() == false) {
            optionAdapter.removeById(R.id.av_qr_code)
        }

        // A health ring loses the incoming call row whatever its menu says.
        if(AppUtils.getAppConfig().hasHealthRing()){
            optionAdapter.removeById(R.id.av_incoming_call)
        }
        // The game app row goes when the child-app switch flag is false, unless the V2 flag is
        // true or null and its Get_OK flag is false; in that case the row stays. Example: V2 null,
        // Get_OK false and child switch false keeps the row; V2 false with child switch false
        // removes it.
        if (AppUtils.getAppConfig().supportMenu?.isBLESupport_Function_V2() != false) {
            if (AppUtils.getAppConfig().supportMenu?.isBLESupport_Function_V2_Get_OK() != false) {
                if (AppUtils.getAppConfig().supportMenu?.isChildAppSwitch() == false) {
                    optionAdapter.removeById(R.id.av_game_watchapp)
                }
            }
        } else {
            if (AppUtils.getAppConfig().supportMenu?.isChildAppSwitch() == false) {
                optionAdapter.removeById(R.id.av_game_watchapp)
            }
        }
        // The more row goes only when restart, power off and recovery are all false; a null menu
        // keeps it.
        if (AppUtils.getAppConfig().supportMenu?.isRestart() == false &&
            AppUtils.getAppConfig().supportMenu?.isPowerOff() == false &&
            AppUtils.getAppConfig().supportMenu?.isRecovery() == false
        ) {
            optionAdapter.removeById(R.id.av_more)
        }
    }

    /**
     * 处理固件升级事件
     *
     * @param event 事件
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onFirmUpgradeEvent(event: EventBusBeans.FirmwareEvent) {
        // Status 11 only hides the progress. Any other status also sets the new-firmware mark from
        // whether the result carries a non-empty download URL; a missing bean or URL counts as no
        // release.
        if (event.getStatus() == 11) {
            hideProgress()
        } else {
            hideProgress()
            deviceInfoModel.setHasNew(
                event.getFirmwareInfoBean()?.getDownloadUrl()?.isNotEmpty() == true
            )
            binding?.deviceInfoView?.setBindModel(deviceInfoModel)
            // otaPending is consumed by the first non-11 result after it is set. With a new
            // release the OTA screen opens; without one the flag still clears and nothing opens.
            if (otaPending) {
                otaPending = false
                if (deviceInfoModel.isHasNew()) startActivity(Intent(getViewContext(), OtaActivity::class.java))
            }
        }
    }

    /**
     * 处理首页表盘刷新事件
     *
     * @param event 事件
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onHomeDialRefreshEvent(event: EventBusBeans.HomeDialEvent) {
        // Reloads the dial list only when the dial row is present, options is assigned and the
        // event's dial id matches a dial in the loaded dialInfo. A null dialInfo never matches.
        val index = optionAdapter.findPositionById(R.id.dv_market)
        if (index > -1) {
            options?.let { list ->
                val dialOption = list[index]
                val json = j6_2.c(dialInfo)
                StringBuilder("刷新 id ").append(dialOption).append(" ").append(json)
                val checkDial =
                    dialInfo?.getDialModels()?.find { it.getDialBean()?.getId() == event.getDialId() }
                if (checkDial != null) {
                    presenter.loadDialList()
                }
            }
        }
    }

    @j_2(threadMode = ThreadMode.MAIN)
    fun onIncomingCallEvent(event: EventBusBeans.IncomingCallEvent) {
        // Needs options assigned and the incoming call row present; that row is absent on non-ring
        // devices and after unbinding. The switch then mirrors the event, and only that row is
        // redrawn.
        if (options == null) {
            return
        }
        val index = optionAdapter.findPositionById(R.id.av_incoming_call)
        if (index < 0) {
            return
        }
        (optionAdapter.data[index] as DeviceOptionModel).setChecked(event.isOpen())
        optionAdapter.notifyItemChanged(index)
    }

    /**
     * 监听电量事件，有新固件时提示升级
     *
     * @param event 事件
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onPowerEvent(event: EventBusBeans.DevicePowerEvent) {
        // The battery is updated whenever the event carries a bean. The upgrade prompt needs no
        // upgrade flagged, the page visible and the new-firmware mark set. Setting upgrading first
        // stops later power events from prompting again until a status event clears it.
        // OtaUpgradeAction receives the dialog's answer.
        val bean = event.getPowerBean()
        if (bean != null) {
            updatePower(bean)
        }
        if (!FirmwareUpdateService.a().upgrading && bFragmentVisible && deviceInfoModel.isHasNew()) {
            FirmwareUpdateService.a().upgrading = true
            if (!updateDialog.isShowing()) {
                updateDialog.setTipsText(R.string.str_new_version_found)

                updateDialog.setOnDialogListener(OtaUpgradeAction(this))
                updateDialog.show()
            }
        }
    }

    /**
     * 监听同步状态返回
     *
     * @param event 事件
     */
    @j_2(threadMode = ThreadMode.MAIN)
    fun onSyncStatusEvent(event: EventBusBeans.SyncStatusEvent) {
        // Only passes currentAction with a marker text to l6_2.c; no page state changes.
        l6_2.c("DeviceFragment", SqlExecutor.concat(currentAction, "========= onSyncStatusEvent "))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        // viewId is set to each required view before its lookup, in the order device info, option
        // list, toolbar. When a lookup returns null, the exception names that view and the later
        // ones are not tried. The root view has to be a RelativeLayout.
        val rootView: View = inflater.inflate(R.layout.fragment_device, container, false)
        var viewId = R.id.device_info_view
        val deviceInfoView =
            te_2.a(viewId, rootView) as DeviceInfoView?
        if (deviceInfoView != null) {
            viewId = R.id.device_option_list
            val deviceOptionList = te_2.a(viewId, rootView) as RecyclerView?
            if (deviceOptionList != null) {
                viewId = R.id.toolbar
                val toolbar = te_2.a(viewId, rootView) as ToolBarView?
                if (toolbar != null) {
                    return DeviceFragmentBinding(
                        rootView as RelativeLayout,
                        deviceInfoView,
                        deviceOptionList,
                        toolbar
                    )
                }
            }
        }
        val missingId = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    /**
     * 注册页面结果回调
     */
     override fun registerActivityLauncher() {
        // AndroidX requires registerForActivityResult to be called before the fragment is created.
        // The result goes to DeviceOptionListener with code 9.
        registerForActivityResult(
            p0_2(5),
            DeviceOptionListener(this, 9)
        )
    }

    /**
     * 设置当前fragment的可见性。
     * @param isVisibleToUser 是否可见。
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Visibility is recorded for onPowerEvent. For a ring, each time the page becomes visible
        // the power callback is registered and a battery request goes out. With the GATT link
        // down, code -0x0d goes to notifyFlag7; with it up, CommandQueue sends -0x0d with a
        // three-byte payload.
        super.setUserVisibleHint(isVisibleToUser)
        bFragmentVisible = isVisibleToUser
        if (bFragmentVisible && AppConfig.isRingDevice) {
            w6_2.O(presenter.powerCallback)
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7(-0x0d)
            } else {
                val commandQueue = CommandQueue.getInstance()
                l6_2.b(l6_2.d, arrayOf<Any>("CmdHelper", "getBatteryCmd"))
                val actual = byteArrayOf(0x02, 0x03, 0x10)
                commandQueue.sendCommand(-0x0d, actual)
            }
        }
    }

    /**
     * 更新表盘信息
     */
    fun updateDialInfo(dialInfoBean: DialInfoBean) {
        // Does nothing when the menu marks dials unsupported, while options is null, or when the
        // dial row is gone; a null menu does not block it. The row must be the DialInfoModel that
        // buildOptionList puts first, or the cast throws.
        if (AppUtils.getAppConfig().supportMenu?.isDial() == false) {
            return
        }
        val list = options ?: return
        val index = optionAdapter.findPositionById(R.id.dv_market)
        if (index < 0) return
        val dialOption = list[index]
        (dialOption as DialInfoModel).setDialInfoBean(dialInfoBean)
        optionAdapter.notifyItemChanged(index)
    }

    /**
     * 处理接收到的消息
     *
     * @param msg 消息
     */
    override fun handleMessage(msg: Message) {
        // Message 1 closes the loading dialog and refreshes the page as bound.
        when (msg.what) {
            1 -> {
                loadingDialog.dismiss()
                bMounted = true
                refreshDeviceInfo()
            }

            2 -> {
                // Message 2 builds an observable from ObservableMapEmitter over
                // SyncMapperFunction(11) and passes it through f6_2.a. It then hands that to
                // SqlExecutor.execute with a task and a MultiTypeListener over
                // SyncMapperFunction(12); the page itself is not touched. Other message codes are
                // ignored.
                val firstMapper = SyncMapperFunction(11)
                val secondMapper = SyncMapperFunction(12)
                val rawObs = l_2.create(ObservableMapEmitter(firstMapper, "", 1))
                val mappedObs = f6_2.a(rawObs)
                val callback = MultiTypeListener(
                    UnitFunctionAdapter(secondMapper, 2), 3
                )
                val task = okio.internal.a_2(23)
                SqlExecutor.execute(task, mappedObs, callback)
            }
        }
    }
}
