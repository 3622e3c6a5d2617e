/*
 * Coordinates firmware upgrade checks for the bound device through one shared instance. The two
 * check methods first clear the cached FirmwareInfoBean's target fields. They then request release
 * info for the bound device's MAC and the app version, passing this service to the response
 * callback. startUpgrade asks the connected device for its firmware version over whichever BLE
 * path is active, with answers going to upgradeCallback. The dialog helpers and postFirmwareEvent
 * bring the cached info to the UI, and the upgrading and forceUpgrade flags are public state other
 * code can read and set.
 */
package app.sync

import android.annotation.SuppressLint
import android.content.Context
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.config.AppConfig
import app.dialog.TipsDialog
import app.device.link.DeviceHandler
import app.network.request.FirmwareRequest
import app.ring.ui.ServiceObjectProvider
import app.ring.ui.SwitchListener
import com.example.database.table.Devices
import com.example.network.api.DeviceApi
import com.example.network.bean.FirmwareInfoBean
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.AppVersionInfo
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import dialog.DialogDismissListener
import pl.d_2

/**
 * 固件升级服务类
 */
@SuppressLint("CheckResult")
class FirmwareUpdateService {

    companion object {
        /**
         * Built on first access; NONE mode takes no lock.
         */
        val  lazyInstance: FirmwareUpdateService by lazy(LazyThreadSafetyMode.NONE) {
            FirmwareUpdateService()
        }

        /** The shared instance, as its callers reach it. */
        @JvmStatic
        fun a(): FirmwareUpdateService = lazyInstance
    }

    /**
     * Within this class it is only ever cleared, by cancelUpgrade; nothing here sets it to true.
     */
    var upgrading: Boolean = false

    val deviceRegistry by lazy(ServiceObjectProvider(6))

    @get:JvmName("firmwareInfoValue")
    private val firmwareInfo by lazy(ServiceObjectProvider(5))

    var dialog: TipsDialog? = null

    var forceUpgrade: Boolean = false

    /**
     * 固件版本信息回调
     */
    val upgradeCallback: FirmwareVersionCallback3 by lazy { FirmwareVersionCallback3(this) }

    /**
     * Casts the lazily provided object on each call; every info read and the reset below act on
     * that one object.
     */
    fun getFirmwareInfo(): FirmwareInfoBean {
        return firmwareInfo as FirmwareInfoBean
    }

    /**
     * 以当前固件版本查询升级信息
     */
    fun checkFirmwareVersion() {
        // Clears the target fields first, so the bean holds no earlier target version or URL while
        // this request runs.
        resetFirmwareInfo()
        val sign = XXApplication.instance
        val context: Context? = u_2.a().getApplicationContext()
        // Without an application context, a settings store or a bound device, the method returns
        // quietly and sends nothing, but the reset above has already happened.
        if (context == null) {
            return
        }
        val usersSettingsUtil = UserSettingsStore.getInstance() ?: return
        val userInfoBean: Devices = usersSettingsUtil.getBoundDevice()?.let {
            it
        }?: return

        val currentVersion: AppVersionInfo = AppUtils.getAppVersionInfo(u_2.a().getApplicationContext())
        // fromVersion is not cleared by resetFirmwareInfo, so this sends whatever from-version is
        // already stored. The server keeps releases by model: the bound device's, as the device
        // reported it.
        f6_2.c((FirmwareRequest.instance.api as DeviceApi).getFirmwareInfoV2(
            getFirmwareInfo().getFromVersion(),
            userInfoBean.getMacAddress(),
            userInfoBean.getDeviceModel(), 1,
            currentVersion.versionName)).subscribe(
            FirmwareVersionCallback4(
                context,
                CameraCompatHelper.getInstance(),
                this
            )
        )
    }

    /**
     * 检查最新固件版本
     */
    fun checkLatestFirmware() {
        // Uses the same guard steps as checkFirmwareVersion, but sends an empty from-version and
        // no device model, and FirmwareInfoCallback2 handles the answer.
        resetFirmwareInfo()
        val sign = XXApplication.instance
        val context: Context? = u_2.a().getApplicationContext()
        if (context == null) {
            return
        }
        val usersSettingsUtil = UserSettingsStore.getInstance() ?: return
        val userInfoBean: Devices = usersSettingsUtil.getBoundDevice()?.let {
            it
        }?: return

        val currentVersion: AppVersionInfo = AppUtils.getAppVersionInfo(u_2.a().getApplicationContext())
        FirmwareRequest.fetchFirmwareInfo(
            "",
            userInfoBean.getMacAddress(),
            currentVersion.versionName).subscribe(FirmwareInfoCallback2(context, CameraCompatHelper.getInstance(), this))
    }

    fun startUpgrade(force: Boolean) {
        // Stored before the connection check, so it changes even when no request goes out.
        forceUpgrade = force
        if (DeviceConnectService.getInstance().isConnected()) {
            l6_2.c("OTAService", "获取固件版本信息")
            // The callback is registered before branching, so both the SDK path and the command
            // path report to it; the link hands it the answer to command 0.
            w6_2.O(upgradeCallback)
            BleResultHelper.getInstance().addCallback(DeviceHandler(upgradeCallback))
            // With sdkMode set, w6_2.f() is the only request made and the GATT check below is
            // skipped.
            if (AppConfig.sdkMode) {
                w6_2.f()
                return
            }
            // The connect service can report connected while the GATT link is down; then
            // notifyFlag7(0) is called instead of sending command 0.
            if (!BleGattManager.getInstance().connected) {
                BleResultHelper.getInstance().notifyFlag7(0)
                return
            }
            CommandHandler.getInstance()
                .sendCommand(0, ByteArray(0))
        } else {
            // Nothing is registered or sent here, so upgradeCallback gets no answer.
            l6_2.c("OTAService", "获取固件版本信息失败 设备未连接")
        }
    }

    /** Ends a running upgrade, as after a failed OTA: the service no longer counts as upgrading. */
    fun cancelUpgrade() {
        upgrading = false
    }

    fun resetFirmwareInfo() {
        // Empties every target field except the from-version, which checkFirmwareVersion sends
        // next.
        getFirmwareInfo().setToVersion("")
        getFirmwareInfo().setDownloadUrl("")
        getFirmwareInfo().setSize(0)
        getFirmwareInfo().setDeviceModel("")
        getFirmwareInfo().setSummary("")
    }

    /**
     * 创建已是最新版本的提示框
     */
    @Synchronized
    fun showLatestVersionDialog() : TipsDialog?  {
        val sign = XXApplication.instance
        // Only builds and sets up the dialog; the caller gets it back, or null when no activity
        // can host it.
        val context : Context = u_2.a().currentOrTopActivity()?: return null
        return TipsDialog(context).apply {
            setTipsText(R.string.str_is_latest_version)
            setOnDialogListener (DialogDismissListener(6))
            showSingleButton()
        }
    }

    /**
     * 发布固件信息事件
     */
    fun postFirmwareEvent() {
        // Posts whatever the bean holds at this moment, which is empty target fields if a reset
        // came last.
        val event = EventBusBeans.FirmwareEvent(11, getFirmwareInfo())
        d_2.b().e(event)
    }

    /**
     * 显示发现新版本的对话框
     */
    fun showNewVersionDialog() {
        // The dialog is built once and reused. With no activity it stays null and nothing is
        // shown, so the next call tries again.
        if (dialog==null){
            val sign = XXApplication.instance
            val context : Context?= u_2.a().currentOrTopActivity()
            dialog = context?.let {
                TipsDialog(context).apply {
                    setTipsText(R.string.str_new_version_found)
                    setOnDialogListener (SwitchListener(this@FirmwareUpdateService,24))
                }
            }

        }
        // If show() throws, the cached dialog is dropped, so the next call builds a new one on the
        // current activity.
        try {
            this@FirmwareUpdateService.dialog?.let  {
                it.show()
            }
        }catch (e:Throwable){
            l6_2.c("OTAService", "show hid dialog ${e.message}")
            this@FirmwareUpdateService.dialog=null
        }
    }
}
