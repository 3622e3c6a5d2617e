/*
 * Drives the device settings tab: a header card for the bound device plus a list of option rows
 * built from the device's support menu. refreshOptions is the hub. setupViews, onResume, tab
 * visibility and several event handlers call it, and it rebuilds the rows through buildOptionList,
 * fills the header from the stored bound device and, when a device is bound, asks the presenter
 * for current settings. Presenter results and device events then reach the update methods, each of
 * which finds one row by id in the adapter's data and redraws only that position. The fields
 * bound, lastBindKey, otaPending, pendingAction, lowPowerShown and visible carry state between
 * these calls. Event handlers are live between setupViews and onDestroyView, and unbinding runs
 * from startPendingAction to onUnbindComplete.
 */
package app.ring.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.p0_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.blesdk.bean.function.BrightScreenLedBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.SupportMenuBean
import com.example.blesdk.bean.function.VideoHidBean
import com.example.network.api.DeviceApi
import com.example.test.R
import com.example.test.service.RingOtaService
import com.example.test.ui.device.activity.DeviceScanActivity
import com.example.test.ui.device.activity.RingOtaActivity
import com.example.test.ui.device.activity.ScanQrCodeActivity
import com.example.test.ui.device.adapter.TRingDeviceOptionAdapter
import com.example.test.ui.device.model.DeviceInfoModel
import com.example.test.ui.device.model.DeviceOptionModel
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.testui.TMainRingActivity
import com.example.test.ui.testui.TRingDeviceScanActivity
import com.example.test.utils.AppUtils
import util.BluetoothUtil
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.g6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.belsara.xkllmagent.activity.TempMonitorClickListener
import com.belsara.xkllmagent.asr.SqlExecutor
import app.binding2.FragmentTringDeviceBinding
import app.callback2.ResultObserver
import app.dialog.LoadingDialog
import app.dialog.ConfirmDialog
import app.dialog.HandPositionDialog
import app.dialog.HandPositionThemeDialog
import app.dialog.LightSelectDialog
import app.dialog.ThemeOptionDialog
import app.dialog.PermissionTipDialog
import app.dialog.TipsDialog
import app.handler2.MessageHandler
import app.mvp.base.BasePresenter
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import base.BaseMvpFragment
import app.network.request.FirmwareRequest
import permission.PermissionUtils
import app.presenter2.ChartDataLoader
import app.presenter2.SettingResultHandler
import app.presenter2.TRingDevicePresenter
import compat.ColorCompat
import app.rx.ConsumerAdapter
import app.sport3.SelectorFunction
import app.sync.DeviceConnectService
import app.sync.FirmwareUpdater
import app.sync.OtaChangedEvent
import app.sync.RingConfigurationEvent
import app.sync.RingConnectManager
import toast.ToastUtils
import app.ui.contract.NotificationSyncView
import ej.l_2
import okio.internal.a_2
import org.greenrobot.eventbus.ThreadMode
import pl.j_2

/**
 * Acts as the click listener for the header's bind button, as the MessageHandler whose
 * handleMessage reacts to message codes 1 and 2, and as the view handed to TRingDevicePresenter in
 * createPresenter.
 */
class DeviceOptionsFragment : BaseMvpFragment<TRingDevicePresenter, FragmentTringDeviceBinding>(), View.OnClickListener, MessageHandler, NotificationSyncView {
    /**
     * The adapter's data list is the live copy of the rows; every update method looks rows up in
     * it by view id, so a row filtered out by buildOptionList is simply skipped there.
     */
    val optionAdapter by lazy { DialogFactory(this, 10).invoke() as TRingDeviceOptionAdapter }
    /**
     * Mirrors optionAdapter.data after each list rebuild and after resetDeviceState.
     */
    var optionList: List<DeviceOptionModel>? = null
    /**
     * One shared model for the header card; after each change it is pushed again with
     * setBindModel, because the view only redraws on that call.
     */
    val deviceInfoModel by lazy { SettingsOptionsProvider(8).invoke() as DeviceInfoModel }
    /**
     * True while a bound device is stored; refreshOptions recomputes it, resetDeviceState and
     * onUnbindComplete clear it, and message 1 sets it.
     */
    var bound = false
    /**
     * User id and MAC of the list last built; resetting it to null makes the next refreshOptions
     * rebuild the rows with fresh models.
     */
    private var lastBindKey: Pair<String?, String?>? = null
    /**
     * While set, the next terminal OTA state opens the OTA screen or shows a toast; pausing,
     * hiding the tab and any terminal state clear it.
     */
    var otaPending = false
    /**
     * Limits the low-battery dialog to once for the lifetime of this fragment instance.
     */
    private var lowPowerShown = false
    val ledBean by lazy { SettingsOptionsProvider(10).invoke() as BrightScreenLedBean }
    /**
     * Last value passed to setUserVisibleHint; the low-battery dialog is only shown while it is
     * true.
     */
    private var visible = false

    /**
     * Plain Lazy holders, so a dialog is built only on first access to value.
     */
    val permissionDialog = lazy(DialogFactory(this, 7)) as Lazy<HandPositionThemeDialog>
    val bluetoothDialog = lazy(DialogFactory(this, 8)) as Lazy<HandPositionDialog>
    val locationDialog = lazy(DialogFactory(this, 9)) as Lazy<LightSelectDialog>

    /**
     * Set to 1 in onClick just before the permission tip dialog opens.
     */
    var pendingPermissionFlag = 0
    /**
     * Delegated lazies whose type comes from the factory; call sites cast them to the concrete
     * dialog before calling show or dismiss.
     */
    private val loadingDialog by lazy(DialogFactory(this, 0))
    private val bindDialog by lazy(DialogFactory(this, 1))
    private val noBluetoothDialog by lazy(DialogFactory(this, 2))
    private val noLocationDialog by lazy(DialogFactory(this, 3))
    val bindRequiredDialog = lazy(DialogFactory(this, 6)) as Lazy<ThemeOptionDialog>
    val unbindDialog = lazy(DialogFactory(this, 12)) as Lazy<TipsDialog>
    val otaDialog = lazy(DialogFactory(this, 13)) as Lazy<ConfirmDialog>
    val restartDialog = lazy(DialogFactory(this, 15)) as Lazy<TipsDialog>
    val deviceInfoLazy = lazy(DialogFactory(this, 5)) as Lazy<TipsDialog>
    @JvmField
    val macDialogLazy = lazy(SettingsOptionsProvider(7))
    private val powerDialog by lazy(DialogFactory(this, 16))

    /**
     * Holds actionBind or actionScan while an unbind of a connected device is in progress; 0 means
     * nothing is pending.
     */
    var pendingAction = 0
    val actionBind = 3
    val actionScan = 4
    private val lightOffAction = 2
    val unbindLazy by lazy(DialogFactory(this, 14))
    val videoHidBean by lazy { SettingsOptionsProvider(9).invoke() as VideoHidBean }
    private val optionPickerLazy by lazy(DialogFactory(this, 4))
    val deviceLazy = lazy(DialogFactory(this, 11)) as Lazy<ConfirmDialog>
    private val feedbackLazy by lazy(DialogFactory(this, 17))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTringDeviceBinding.inflate(inflater, container, false)

    override fun createPresenter() = TRingDevicePresenter(this)

    override fun getRootView(): View? = binding?.root

    /**
     * registerForActivityResult has to be called before the fragment reaches STARTED, so this runs
     * as a separate early hook rather than from setupViews.
     */
    override fun registerActivityLauncher() {
        registerForActivityResult(p0_2(5), DeviceOptionListener(this, 0))
    }

    /**
     * Registers this fragment for events first, so status changes that arrive while the view is
     * set up are not missed, then wires the list and header and builds the first rows.
     */
    override fun setupViews() {
        AppUtils.registerEventBus(this)
        binding?.optionListView?.run {
            layoutManager = LinearLayoutManager(context())
            adapter = optionAdapter
            // No item animator, so the frequent single-row notifyItemChanged calls redraw in place
            // without change animations.
            itemAnimator = null
        }

        optionAdapter.setOnItemClickListener(DeviceOptionListener(this,4))
        // Only taps on the switch view reach the child-click listener; taps elsewhere on a row go
        // to the item-click listener.
        optionAdapter.addChildClickViewIds(R.id.switch_enable_view)
        optionAdapter.setOnItemChildClickListener(DeviceOptionListener(this, 5))
        optionAdapter.setOnSwitchItemStatusListener(DeviceOptionListener(this, 6))
        binding?.deviceInfoView?.setBindClickListener(this)
        binding?.deviceInfoView?.setOnViewClickListener(TempMonitorClickListener(this, 2))
        refreshOptions("init_view")
    }

    /**
     * The source string only labels the log entry written by updateLinkStatus. Returns at once
     * when the view binding is gone.
     */
    fun refreshOptions(source: String) {
        binding ?: return
        // Puts the stored support menu, or an empty default bean, into the app config, because
        // buildOptionList reads AppUtils.getAppConfig().supportMenu and must see the current menu.
        val appConfig = AppUtils.getAppConfig().apply {
            supportMenu = UserSettingsStore.getInstance()?.supportMenu ?: SupportMenuBean()
        }
        val options = buildOptionList()
        val user = UserSettingsStore.getInstance()?.loggedUser
        val macAddress = UserSettingsStore.getInstance()?.boundDevice?.macAddress
        // Both parts can be null; a logged-out user with no device gives the key (null, null).
        val key = user?.userId to macAddress
        val currentList = optionAdapter.data
        // Rebuild the list when the account/device pair or the option ids change; items of the same pair are reused
        if (lastBindKey != key || currentList.map { it.id } != options.map { it.id }) {
            // Example: same user and MAC, but the menu now drops one row. Existing models are
            // reused by id, so the switch states of the remaining rows survive. With a different
            // user or MAC, every row comes fresh from buildOptionList.
            val existing = if (lastBindKey == key) currentList.associateBy { it.id } else emptyMap()
            optionAdapter.setList(options.map { existing[it.id] ?: it })
            optionList = optionAdapter.data
            lastBindKey = key
        }

        val device = UserSettingsStore.getInstance()?.boundDevice
        bound = device != null
        binding?.deviceInfoView?.visibility = if (bound) View.VISIBLE else View.GONE
        // With no device, the header is hidden and the cached device state is wiped; otherwise the
        // header model is filled from the stored device.
        if (device == null) {
            resetDeviceState()
        } else {
            deviceInfoModel.bindStatus = 1
            deviceInfoModel.setDeviceName(device.name)
            deviceInfoModel.setMac(device.macAddress)
            deviceInfoModel.setVersion(device.deviceVer)
            deviceInfoModel.showUrl = UserSettingsStore.getInstance()?.getDeviceModelInfo()?.showUrl
            binding?.deviceInfoView?.setBindModel(deviceInfoModel)
            updateLinkStatus(source)
            // With a device bound, the header's OTA text slot shows the unbind label.
            binding?.deviceInfoView?.setOtaText(getString(R.string.str_unbind))
        }
        // Runs whether or not a device is bound, so the restart row's hint follows the current OTA
        // task.
        updateRestartOption()
        if (bound) {
            // These four requests are sent again on every bound refresh (resume, tab shown, status
            // events), and each result returns through its SettingResultHandler on the presenter.
            val presenter = getPresenter() as TRingDevicePresenter
            BasePresenter.subscribeData("", ChartDataLoader(22), SettingResultHandler(presenter, 2))
            BasePresenter.subscribeData("", ChartDataLoader(20), SettingResultHandler(presenter, 0))
            BasePresenter.subscribeData("", ChartDataLoader(25), SettingResultHandler(presenter, 5))
            BasePresenter.subscribeData("", ChartDataLoader(23), SettingResultHandler(presenter, 3))
            // Cached wear direction and remember flag are shown at once, before any device reply
            // arrives.
            UserSettingsStore.getInstance()?.getWearDirection()?.let { updateWearDirectionOption(it) }
            UserSettingsStore.getInstance()?.ringRemember?.let { updateRememberOption(it) }
        }
    }

    /**
     * Builds the full row catalogue in display order, then removes the rows the support menu turns
     * off. Most checks use "== false", which keeps a row when the menu is null. The vibration,
     * breathe and remember checks use "!= true", which removes their rows when the menu is null.
     * Example: with a null menu, the ring screen-time rows and those three go, and the rest stay
     * (except the health-ring rule).
     */
    fun buildOptionList(): ArrayList<DeviceOptionModel> {
        val optionList = ArrayList<DeviceOptionModel>()
        optionList.add(DeviceOptionModel(R.id.av_msg, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.ring_dev_item_pushmsg
            optionStr = R.string.ring_str_msg_push
        })
        optionList.add(DeviceOptionModel(R.id.av_screen_light, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_optio_screen_light
            optionStr = R.string.str_screen_light
        })
        optionList.add(DeviceOptionModel(R.id.av_low_battery, 10086).apply {
            actionType = 1
            optionRes = R.mipmap.ring_dev_item_lowbattery
            optionStr = R.string.ring_item_lowbattery_title
            isEnableSwitch = true
            isChecked = false
        }.also { item ->
            AppUtils.getSettingsStore()?.getRingLowBatterySelect()?.let { item.isChecked = it != 0 }
        })
        optionList.add(DeviceOptionModel(R.id.av_remember, 10086).apply {
            actionType = 1
            optionRes = R.mipmap.ring_dev_item_remember
            optionStr = R.string.ring_item_remember_title
            isEnableSwitch = true
            isChecked = false
        }.also { item ->
            AppUtils.getSettingsStore()?.ringRemember?.let { item.isChecked = it != 0 }
        })
        optionList.add(DeviceOptionModel(R.id.av_take_photo, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_camera
            optionStr = R.string.str_take_photo
            // The switch is usable only when the camera and both storage permissions are all
            // granted; its checked state is the stored take-photo setting for the current device's
            // MAC, or false with no settings store.
            isEnableSwitch = PermissionUtils.hasPermissions(context(), arrayListOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
            isChecked = AppUtils.getSettingsStore()?.isTakePhoto(DeviceConnectService.getInstance().currentDevice.bleMac) ?: false
        })
        optionList.add(DeviceOptionModel(R.id.av_led_light, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_screen
            optionStr = R.string.str_ring_screen_light
        })
        optionList.add(DeviceOptionModel(R.id.av_vibration, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_vibration
            optionStr = R.string.ring_str_item_vibration
        })
        optionList.add(DeviceOptionModel(R.id.av_alarm_reminder, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.alarm_reminder
            optionStr = R.string.str_alarm
        })
        optionList.add(DeviceOptionModel(R.id.av_drink, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.ic_drink
            optionStr = R.string.str_drink
        })
        optionList.add(DeviceOptionModel(R.id.av_long_sit, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.ic_long_sit
            optionStr = R.string.str_long_sit
        })
        optionList.add(DeviceOptionModel(R.id.av_app_unit, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_unit
            optionStr = R.string.ring_item_unit_title
        }.also { item ->
            val user = AppUtils.getSettingsStore()?.loggedUser
            // Metric only when the logged user's meterUnit is 0; any other value, or no user,
            // shows imperial.
            item.optionHint = if (user?.meterUnit == 0) context().getString(R.string.str_unit_metric)
            else context().getString(R.string.str_unit_imperial)
        })
        optionList.add(DeviceOptionModel(R.id.av_wear_direction, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_wear
            optionStr = R.string.str_ring_direction
        })
        optionList.add(DeviceOptionModel(R.id.av_health_monitor, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.ring_dev_item_healthmonitor
            optionStr = R.string.ring_item_healthmonitor_title
        })
        optionList.add(DeviceOptionModel(R.id.av_health_connect, 10086).apply {
            actionType = 0
            optionRes = R.drawable.ring_dev_item_health_connect
            optionStr = R.string.hc_title
        })
        optionList.add(DeviceOptionModel(R.id.av_search_device, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_search
            optionStr = R.string.str_search_device
        })
        optionList.add(DeviceOptionModel(R.id.av_video_hid, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_optio_video
            optionStr = R.string.ring_item_hid_title
            isEnableSwitch = false
        })
        optionList.add(DeviceOptionModel(R.id.av_restart, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_firmware
            optionStr = R.string.str_ring_ota
        })
        optionList.add(DeviceOptionModel(R.id.av_app_feedback, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.ring_dev_item_feedback
            optionStr = R.string.ring_item_feedback_title
        })
        optionList.add(DeviceOptionModel(R.id.av_app_problem, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.ring_dev_item_issue
            optionStr = R.string.ring_item_issue_title
        })
        optionList.add(DeviceOptionModel(R.id.av_app_theme, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_theme
            optionStr = R.string.ring_item_theme_title
        })
        optionList.add(DeviceOptionModel(R.id.av_sleep_mode, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_sleep_mode
            optionStr = R.string.ring_str_item_sleepmode
        })
        optionList.add(DeviceOptionModel(R.id.av_recover, 10086).apply {
            actionType = 0
            optionRes = R.mipmap.settings_option_factory
            optionStr = R.string.str_recover
        })
        optionList.add(DeviceOptionModel(R.id.av_power_off, 10086).apply {
            actionType = 3
            optionRes = R.mipmap.settings_option_shutdown
            optionStr = R.string.str_device_shutdown
        })
        optionList.add(DeviceOptionModel(10087))
        val appConfig = AppUtils.getAppConfig().supportMenu
        if (appConfig?.isTakePhoto == false) {
            optionList.removeAll(SelectorFunction(3))
        }
        if (appConfig?.isMsgNotification == false) {
            optionList.removeAll(SelectorFunction(15))
        }
        if (appConfig?.isLEDLight == false) {
            optionList.removeAll(SelectorFunction(20))
        }
        if (appConfig?.isSupportMotoVibrationLevel != true) {
            optionList.removeAll(SelectorFunction(21))
        }
        if (appConfig?.isWearDir == false) {
            optionList.removeAll(SelectorFunction(22))
        }
        if (appConfig?.isDrink == false) {
            optionList.removeAll(SelectorFunction(23))
        }
        if (appConfig?.isSedentary == false) {
            optionList.removeAll(SelectorFunction(24))
        }
        if (appConfig?.isFindDevice == false) {
            optionList.removeAll(SelectorFunction(25))
        }
        if (appConfig?.isRecovery == false) {
            optionList.removeAll(SelectorFunction(26))
        }
        if (appConfig?.isPowerOff == false) {
            optionList.removeAll(SelectorFunction(27))
        }
        if (appConfig?.isHrMonitor == false) {
            optionList.removeAll(SelectorFunction(4))
        }
        if (appConfig?.isDND == false) {
            optionList.removeAll(SelectorFunction(5))
        }
        if (appConfig?.isWeather == false) {
            optionList.removeAll(SelectorFunction(6))
        }
        if (appConfig?.isAddressBook == false) {
            optionList.removeAll(SelectorFunction(8))
        }
        if (appConfig?.isBreathe != true) {
            optionList.removeAll(SelectorFunction(9))
        }
        if (appConfig?.isAlarm == false) {
            optionList.removeAll(SelectorFunction(10))
        }
        if (appConfig?.isWomenHealth == false) {
            optionList.removeAll(SelectorFunction(11))
        }
        if (appConfig?.isQrCode == false) {
            optionList.removeAll(SelectorFunction(12))
        }
        // Opposite polarity to the checks around it: this row is removed when the config reports a
        // health ring.
        if (AppUtils.getAppConfig().hasHealthRing()) {
            optionList.removeAll(SelectorFunction(13))
        }
        if (appConfig?.isVideoHid == false) {
            optionList.removeAll(SelectorFunction(14))
        }
        if (appConfig?.isLEDLight == false) {
            optionList.removeAll(SelectorFunction(16))
        }

        // Only ringDevice == 1 counts as a ring; any other value, including null, takes the
        // non-ring branch.
        val isRing = AppUtils.getSettingsStore()?.ringDevice == 1
        // true when the option has to be removed; a missing menu hides it for rings only
        val showScreenTime1 = if (isRing) {
            appConfig?.isBrightScreenSleepTime != true
        } else {
            appConfig?.isBrightScreenTime == false
        }
        if (showScreenTime1) {
            optionList.removeAll(SelectorFunction(17))
        }
        // Example: a ring whose menu has no raise-bright-screen flag loses this row, while a
        // non-ring device with a null isBrightScreen keeps it.
        val showScreenTime2 = if (isRing) {
            appConfig?.isRaiseBrightScreen != true
        } else {
            appConfig?.isBrightScreen == false
        }
        if (showScreenTime2) {
            optionList.removeAll(SelectorFunction(18))
        }

        if (appConfig?.isRememberSwitch != true) {
            optionList.removeAll(SelectorFunction(19))
        }
        // The feedback row is relabelled as contact support only when both menu flags are set.
        if (appConfig?.isDefaultNoViewWorkout == true && appConfig.isDefaultENSYSTEM) {
            optionList.firstOrNull { it.id == R.id.av_app_feedback }?.optionStr = R.string.ring_str_contact_support
        }
        // Marks the restart row when FirmwareUpdater has a matching task, showing its target
        // version; otherwise the hint is empty and unhighlighted.
        optionList.firstOrNull { it.id == R.id.av_restart }?.apply {
            optionHint = FirmwareUpdater.getMatchingTask()?.targetVersion.orEmpty()
            isHighTips = FirmwareUpdater.getMatchingTask() != null
        }
        return optionList
    }

    /**
     * Applies the same OTA hint rule as buildOptionList, but to the live adapter row, so OTA
     * events update the row without a rebuild; does nothing when the row was filtered out.
     */
    fun updateRestartOption() {
        val position = optionAdapter.findPositionById(R.id.av_restart)
        if (position < 0) return
        val item = optionAdapter.data[position]
        val offer = FirmwareUpdater.getMatchingTask()
        item.optionHint = offer?.targetVersion.orEmpty()
        item.isHighTips = offer != null
        optionAdapter.notifyItemChanged(position)
    }

    /**
     * Ready takes precedence over connecting: if both flags are true the header shows 1, with only
     * connecting it shows 2, and with neither it shows 0.
     */
    fun updateLinkStatus(source: String) {
        binding?.deviceInfoView?.apply {
            val displayedStatus = when {
                RingConnectManager.ready -> 1
                RingConnectManager.connecting -> 2
                else -> 0
            }
            setLinkedStatus(displayedStatus)
            val serviceStatus = when {
                RingConnectManager.ready -> 1
                RingConnectManager.connecting -> 2
                else -> 0
            }
            RingConnectManager.logEvent(
                "device_page_status",
                "source=$source displayedStatus=$displayedStatus serviceStatus=$serviceStatus",
            )
        }
    }

    /**
     * Theme styles 0, 1 and 2 pick the background colour; any other value leaves the current
     * background. The header and every row are then redrawn.
     */
    fun refreshHeader() {
        when (UserSettingsStore.getInstance()?.appThemeStyle) {
            0 -> binding?.backgroundView?.setBackgroundColor(ColorCompat.getColor(context(), R.color.color_black))
            1 -> binding?.backgroundView?.setBackgroundColor(ColorCompat.getColor(context(), R.color.color_greywhite))
            2 -> binding?.backgroundView?.setBackgroundColor(ColorCompat.getColor(context(), R.color.color_pink))
        }
        binding?.deviceInfoView?.applyThemeColors()
        binding?.deviceInfoView?.setBindModel(deviceInfoModel)
        optionAdapter.notifyDataSetChanged()
    }

    /**
     * Clears the header to an unbound state and nulls lastBindKey, so the next refreshOptions
     * rebuilds all rows with fresh models instead of reusing old switch states.
     */
    fun resetDeviceState() {
        bound = false
        lastBindKey = null
        otaPending = false
        deviceInfoModel.isHasNew = false
        deviceInfoModel.setVersion(null)
        deviceInfoModel.showUrl = null
        deviceInfoModel.bindStatus = 0
        binding?.deviceInfoView?.setBindModel(deviceInfoModel)
        // The take-photo row, when present, is disabled and unchecked, since its setting is stored
        // per device MAC.
        val photoIndex = optionAdapter.findPositionById(R.id.av_take_photo)
        if (photoIndex > -1) {
            optionAdapter.data[photoIndex].isEnableSwitch = false
            optionAdapter.data[photoIndex].isChecked = false
        }
        optionList = optionAdapter.data
        // Clears the stored weather time together with the device state.
        UserSettingsStore.getInstance()?.setWeatherTime("")
    }

    /**
     * Direction 0 shows left; every other value shows right.
     */
    fun updateWearDirectionOption(direction: Int) {
        val index = optionAdapter.findPositionById(R.id.av_wear_direction)
        if (index == -1) return
        val item = optionAdapter.data.getOrNull(index) ?: return
        item.optionHint = if (direction == 0) context().getString(R.string.str_ring_direction_left) else context().getString(R.string.str_ring_direction_right)
        optionAdapter.notifyItemChanged(index)
    }

    /**
     * Copies the reported state into ledBean before looking for the row, so the bean stays current
     * even when the LED row is absent. Example: open with level 2 gives the level-2 label; closed
     * gives the level-0 label whatever the level; open with a level outside 1 to 3 keeps the
     * previous hint.
     */
    fun updateLedOption(data: BrightScreenLedBean) {
        ledBean.isOpen = data.isOpen
        ledBean.lcdLevel = data.lcdLevel
        val index = optionAdapter.findPositionById(R.id.av_led_light)
        // findPositionById gives a negative index for a missing row, and getOrNull then ends the
        // update.
        val item = optionAdapter.data.getOrNull(index) ?: return
        if (ledBean.isOpen) {
            when (ledBean.lcdLevel) {
                1 -> item.optionHint = context().getString(R.string.str_ring_screen_light_1)
                2 -> item.optionHint = context().getString(R.string.str_ring_screen_light_2)
                3 -> item.optionHint = context().getString(R.string.str_ring_screen_light_3)
            }
        } else {
            item.optionHint = context().getString(R.string.str_ring_screen_light_0)
        }
        optionAdapter.notifyItemChanged(index)
    }

    fun updateRememberOption(enabled: Int) {
        val index = optionAdapter.findPositionById(R.id.av_remember)
        if (index == -1) return
        // Any positive value checks the switch; zero or a negative value unchecks it.
        optionAdapter.data[index].isChecked = enabled > 0
        optionAdapter.notifyItemChanged(index)
    }

    /**
     * Stores the reported HID state first, then labels the row: hidOpen 1, 2 or 3 pick a mode
     * label, and any other value reuses the level-0 screen-light label.
     */
    fun updateVideoHidOption(data: VideoHidBean) {
        videoHidBean.isOpen = data.isOpen
        videoHidBean.isDefaultOpen = data.isDefaultOpen
        videoHidBean.hidOpen = data.hidOpen
        val index = optionAdapter.findPositionById(R.id.av_video_hid)
        if (index == -1) return
        val item = optionAdapter.data[index]
        when (videoHidBean.hidOpen) {
            1 -> item.optionHint = context().getString(R.string.ring_item_hid_setting_vedio)
            2 -> item.optionHint = context().getString(R.string.ring_item_hid_setting_book)
            3 -> item.optionHint = context().getString(R.string.ring_item_hid_setting_music)
            else -> item.optionHint = context().getString(R.string.str_ring_screen_light_0)
        }
        optionAdapter.notifyItemChanged(index)
    }

    /**
     * With a connected device, the action is stored and the presenter unbinds it; onUnbindComplete
     * finishes the flow later. Otherwise the presenter unbinds locally and the QR or scan screen
     * opens at once. Any other action value unbinds without opening a screen.
     */
    fun startPendingAction(action: Int) {
        if (DeviceConnectService.getInstance().isConnected) {
            pendingAction = action
            (getPresenter() as TRingDevicePresenter).unbindDevice()
            return
        }
        (getPresenter() as TRingDevicePresenter).doUnBind()
        when (action) {
            actionBind -> {
                startActivity(Intent(context(), ScanQrCodeActivity::class.java))
                pendingAction = 0
            }

            actionScan -> {
                startActivity(Intent(context(), DeviceScanActivity::class.java))
                pendingAction = 0
            }
        }
    }

    /**
     * Reached from the DeviceFunEvent of type 2. The host must be TMainRingActivity, or the cast
     * throws. The host is finished, the ring flag is set to 0, the theme flag is enabled, and the
     * ring scan screen opens from the same context.
     */
    fun onUnbindComplete() {
        hideProgress()
        bound = false
        resetDeviceState()
        binding?.deviceInfoView?.setLinkedStatus(0)
        (context() as TMainRingActivity).finish()
        UserSettingsStore.getInstance()?.ringDevice = 0
        UserSettingsStore.getInstance()?.enableThemeFlag()
        context().startActivity(Intent(context(), TRingDeviceScanActivity::class.java))
        // Both known actions just clear the pending flag here; the scan screen has already been
        // opened above.
        if (pendingAction == actionBind) {
            pendingAction = 0
        } else if (pendingAction == actionScan) {
            pendingAction = 0
        }
    }

    /**
     * Shows the reported device number as the version, then, if a device is bound, asks the device
     * API for its model info; the answer is handled by ResultObserver together with the presenter.
     */
    fun onAttachFirmware(firmVersionBean: FirmVersionBean) {
        deviceInfoModel.setVersion(firmVersionBean.deviceNo)
        UserSettingsStore.getInstance()?.boundDevice?.let {
            val presenter = getPresenter() as TRingDevicePresenter
            val deviceModel = it.deviceModel
            val modelInfo = (FirmwareRequest.instance.api as DeviceApi).getModelInfo(deviceModel)
            f6_2.c(modelInfo)
                .subscribe(ResultObserver(deviceModel, presenter, context(), CameraCompatHelper.getInstance(), 2))
        }
    }

    fun updatePower(powerBean: PowerBean) {
        deviceInfoModel.setPower(powerBean.power)
        // Any non-zero powerStatus sets the powering flag.
        deviceInfoModel.setPowering(powerBean.powerStatus != 0)
        deviceInfoModel.setLowPower(powerBean.isLowPower())
        binding?.deviceInfoView?.setBindModel(deviceInfoModel)
    }

    /**
     * Only the header's bind button is handled. Example: with location off, only the location
     * dialog appears and no scan starts, even if Bluetooth is also off. With location on and
     * Bluetooth off, the Bluetooth dialog appears. With both on, all five permissions are checked:
     * if any is missing, the tip dialog opens; if none is missing, the scan screen opens.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.btnBind) {
            // Scanning needs both location services and Bluetooth switched on
            var canScan = BluetoothUtil.isBluetoothEnabled()
            val locationOn = g6_2.a(u_2.a())
            if (!locationOn) {
                (noLocationDialog as TipsDialog).show()
                canScan = locationOn
            } else if (!canScan) {
                (noBluetoothDialog as TipsDialog).show()
            }
            if (canScan) {
                if (!PermissionUtils.hasPermissions(
                        context(),
                        arrayListOf(
                            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_ADVERTISE",
                            "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
                ) {
                    pendingPermissionFlag = 1
                    (bindDialog as PermissionTipDialog).show()
                    return
                }
                context().startActivity(Intent(context(), DeviceScanActivity::class.java))
            }
        }
    }

    /**
     * Hiding the tab disarms the pending OTA result before the framework is told. Refresh only
     * runs once the fragment is added and has a view, because it reads the binding and calls
     * requireContext.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) { otaPending=false }
        super.setUserVisibleHint(isVisibleToUser)
        visible = isVisibleToUser
        if (isVisibleToUser && isAdded && view != null) {
            refreshOptions("tab_visible")
            (getPresenter() as TRingDevicePresenter).getblePower()
        }
    }

    /**
     * The header only gets a link status here; the rows were already built by setupViews.
     */
    override fun initData() { updateLinkStatus("init_data") }


    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so every
     * method using this must run while attached.
     */
    fun context() = requireContext()

    /**
     * Event handlers run on the main thread, as their threadMode declares, because they touch
     * views and the adapter.
     */
    @j_2(threadMode =  ThreadMode.MAIN)
    fun onRingConfiguration(event: RingConfigurationEvent) {
        refreshOptions("configuration")
    }

    /**
     * After the refresh, a one-shot step runs: if the menu sets isDefaultNoViewWorkout and the
     * service's pendingFlag is set, the flag is cleared first so the step runs only once. The
     * user's meterUnit is set to 1 (imperial under the rule in buildOptionList) and sent through
     * the presenter, then the unit row is relabelled.
     */
    @j_2(threadMode =  ThreadMode.MAIN)
    fun onDeviceSupportEvent(deviceSupportEvent: EventBusBeans.DeviceSupportEvent) {
        refreshOptions("restore_cache")
        val appConfig = AppUtils.getAppConfig().supportMenu
        if (appConfig?.isDefaultNoViewWorkout == true && DeviceConnectService.getInstance().pendingFlag) {
            DeviceConnectService.getInstance().pendingFlag = false
            val user = UserSettingsStore.getInstance()?.loggedUser
            user?.setMeterUnit(1)
            if (user != null) {
                presenter.subscribeData(user, ChartDataLoader(18), ChartDataLoader(19))
            }
            val unitIndex = optionAdapter.findPositionById(R.id.av_app_unit)
            if (unitIndex > 0) {
                optionAdapter.data.getOrNull(unitIndex)?.let {
                    it.optionHint = context().getString(R.string.str_unit_imperial)
                    optionAdapter.notifyItemChanged(unitIndex)
                }
            }
        }
    }

    @j_2(threadMode =  ThreadMode.MAIN)
    fun onDeviceFunEvent(deviceEvent: EventBusBeans.DeviceFunEvent) {
        // Only function type 2 ends the unbind flow; other types are ignored.
        if (deviceEvent.getDeviceFunType() == 2) {
            onUnbindComplete()
        }
    }

    /**
     * Without a bound device, the progress dialog is closed and the rows are rebuilt. Status 1
     * fully refreshes the page. Statuses 2 and 3 keep the progress dialog open and only update the
     * link status. Any other status closes the dialog and updates the link status.
     */
    @j_2(threadMode =  ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        if (UserSettingsStore.getInstance()?.boundDevice == null) {
            hideProgress()
            refreshOptions("restore_cache")
            return
        }
        deviceInfoModel.isHasNew = false
        // The log source is built from the status and a fixed prefix, so the header's log line
        // names the status that triggered it.
        val source = SqlExecutor.buildStatusKey(deviceStatusEvent.status, "status_event_")
        if (deviceStatusEvent.status == 1) {
            refreshOptions(source)
        } else {
            if (deviceStatusEvent.status != 2 && deviceStatusEvent.status != 3) {
                hideProgress()
            }
            updateLinkStatus(source)
        }
    }

    /**
     * Reacts only while a check is armed and the tab is resumed and visible. AVAILABLE, LATEST,
     * FAILED and IDLE each disarm it; other states leave it armed for a later event. AVAILABLE
     * opens the OTA screen only when a matching task exists. The restart row is refreshed on every
     * event either way.
     */
    @j_2(threadMode =  ThreadMode.MAIN)
    fun onOtaChanged(event: OtaChangedEvent) {
        if (otaPending && isResumed() && userVisibleHint) {
            when (FirmwareUpdater.state) {
                RingOtaService.State.AVAILABLE -> {
                    otaPending = false
                    if (FirmwareUpdater.getMatchingTask() != null) {
                        startActivity(Intent(context(), RingOtaActivity::class.java))
                    }
                }

                RingOtaService.State.LATEST -> {
                    otaPending = false
                    ToastUtils.showToast(R.string.str_is_latest_version)
                }

                RingOtaService.State.FAILED -> {
                    otaPending = false
                    ToastUtils.showToast(FirmwareUpdater.messageCode)
                }

                RingOtaService.State.IDLE -> otaPending = false
                else -> Unit
            }
        }
        updateRestartOption()
    }

    /**
     * Disarming on pause stops an OTA result that arrives while the page is away from opening a
     * screen on its return.
     */
    override fun onPause() {
        otaPending = false
        super.onPause()
    }

    /**
     * Every power event updates the header. Example: power 19, low-battery select 1 and tab
     * visible show the dialog once; a later reading of 15 shows nothing. A reading of exactly 20
     * never triggers it.
     */
    @j_2(threadMode =  ThreadMode.MAIN)
    fun onPowerEvent(powerEvent: EventBusBeans.DevicePowerEvent) {
        powerEvent.getPowerBean()?.let { updatePower(it) }
        if (powerEvent.getPowerBean()?.let { it.getPower() < 20 } == true && !lowPowerShown) {
            val user = UserSettingsStore.getInstance()
            if (user != null && user.getRingLowBatterySelect() == 1 && visible) {
                lowPowerShown = true
                (powerDialog as TipsDialog).show()
            }
        }
    }

    /**
     * Message 1 closes the loading dialog and refreshes as bound. Message 2 builds an observable
     * from the two selectors and hands it, with its consumer, to SqlExecutor.execute. Any other
     * code is ignored.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            1 -> {
                (feedbackLazy as LoadingDialog).dismiss()
                bound = true
                refreshOptions("bind")
            }

            2 -> {
                val onSubscribe = SelectorFunction(2)
                val onResult = SelectorFunction(7)
                val observable = l_2.create(ObservableMapEmitter(onSubscribe, "", 1))
                val scheduled = f6_2.a(observable)
                val consumer = ConsumerAdapter(UnitFunctionAdapter(onResult, 2), 3)
                SqlExecutor.execute(a_2(23), scheduled, consumer)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, which also repeats the settings requests when a device is
        // bound.
        refreshOptions("on_resume")
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in setupViews, so no
        // handler touches a destroyed binding.
        AppUtils.unregisterEventBus(this)
        super.onDestroyView()
    }
}

/** Drops the options the selector answers true for: each selector kind matches one option id. */
private fun MutableList<DeviceOptionModel>.removeAll(selector: SelectorFunction): Boolean =
    removeAll { selector(it) == true }
