/*
 * Merges a freshly fetched feature table into the table already stored for the device, then hands
 * the merged result on: it is saved back, set on the app config and wrapped in a
 * DeviceSupportEvent. When the merged remember flag is on and the device is connected, a callback
 * is registered and command 0x48 is either flagged or sent. Finally, for a bound device and a
 * logged-in user, per-data-type support flags are uploaded to the server. Everything after the
 * first message needs both the fetched and the stored table to be non-null.
 */
package app.sync

import com.example.blesdk.bean.function.SupportMenuBean
import com.example.database.table.Devices
import com.example.network.api.DeviceApi
import com.example.network.base.HttpModel
import com.example.test.XXApplication
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.CameraCompatHelper
import com.example.test.utils.SupportMenuChecker
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import ej.l_2
import app.callback2.RequestCallback
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceHandler
import tokens.ResultCallback
import app.handler.CallbackHandler
import pl.d_2
import network.ApiHolder
import app.network.request.FirmwareRequest

/**
 * 获取功能表V2回调
 */
class SupportMenuCallback2(private val service: SyncService) :
    ResultCallback {

    /**
     * A failed fetch only reports the code, and the stored table is left unchanged.
     */
    override fun onCode(code: Int) {
        l6_2.c("SyncService", "获取功能表V2失败，原因:" + code)
    }

    override fun onDone() {}

    override fun onResult(result: Any?) {
        // A null result still reaches the following l6_2.c call, but then skips all merging,
        // sending and uploading.
        val supportMenuBean: SupportMenuBean? = result as SupportMenuBean?
        l6_2.c("SyncService", "获取功能表V2成功")
        if (supportMenuBean != null) {
            l6_2.c("SyncService", supportMenuBean.toString())
            val sharedInstance: UserSettingsStore? = AppUtils.getSharedInstance()
            val oldSupportMenuBean: SupportMenuBean? = sharedInstance?.getSupportMenu()
            // Fetched values are copied field by field onto the stored bean instead of replacing
            // it, so any flag not listed keeps its stored value. With no stored bean, the fetched
            // table goes unused.
            if (oldSupportMenuBean != null) {
                oldSupportMenuBean.setMsgNotification(supportMenuBean.isMsgNotification)
                oldSupportMenuBean.setTakePhoto(supportMenuBean.isTakePhoto)
                oldSupportMenuBean.setAddressBook(supportMenuBean.isAddressBook)
                oldSupportMenuBean.setDND(supportMenuBean.isDND)
                oldSupportMenuBean.setTakePhoto(supportMenuBean.isTakePhoto)
                oldSupportMenuBean.setFindDevice(supportMenuBean.isFindDevice)
                oldSupportMenuBean.setLEDLight(supportMenuBean.isLEDLight)
                oldSupportMenuBean.setWearDir(supportMenuBean.isWearDir)
                oldSupportMenuBean.setHealthMontior(supportMenuBean.isHealthMontior)
                oldSupportMenuBean.setSetBTName(supportMenuBean.isSetBTName)
                oldSupportMenuBean.setRecovery(supportMenuBean.isRecovery)
                oldSupportMenuBean.setPowerOff(supportMenuBean.isPowerOff)
                // This is always set true, whatever the fetched bean holds.
                oldSupportMenuBean.setBLESupport_Function_V2_Get_OK(true)
                oldSupportMenuBean.setVideoHid(supportMenuBean.isVideoHid)
                oldSupportMenuBean.setVideoHidBook(supportMenuBean.isVideoHidBook)
                oldSupportMenuBean.setVideoHidMusic(supportMenuBean.isVideoHidMusic)
                oldSupportMenuBean.setFunc2HealthAllSwitch(supportMenuBean.isFunc2HealthAllSwitch)
                oldSupportMenuBean.setVideoHidAndroidBook(supportMenuBean.isVideoHidAndroidBook)
                oldSupportMenuBean.setChildAppSwitch(supportMenuBean.isChildAppSwitch) // 儿童模式
                oldSupportMenuBean.setPushMsgEnableSwitch(supportMenuBean.isPushMsgEnableSwitch) // msg提醒开关
                oldSupportMenuBean.setPushMsgSwitchValue(supportMenuBean.pushMsgSwitchValue) // pushmsg值
                oldSupportMenuBean.setPushMsgSwitchValue2(supportMenuBean.pushMsgSwitchValue2)
                oldSupportMenuBean.setFunc2GirlCareGernal(supportMenuBean.isFunc2GirlCareGernal) // 女性关怀开关
                oldSupportMenuBean.setDefaultENSYSTEM(supportMenuBean.isDefaultENSYSTEM)
                oldSupportMenuBean.setDefaultNoViewWorkout(supportMenuBean.isDefaultNoViewWorkout)
                oldSupportMenuBean.setBrightScreenTime(supportMenuBean.isBrightScreenTime)
                oldSupportMenuBean.setNewSport(supportMenuBean.isNewSport) // 新实时运动命令
                oldSupportMenuBean.setAppFrontAndBack(supportMenuBean.isAppFrontAndBack)
                oldSupportMenuBean.setRememberSwitch(supportMenuBean.isRememberSwitch)
                // 设置心率告警阈值支持
                oldSupportMenuBean.setSupportHrReminder(supportMenuBean.isSupportHrReminder)
                // 设置血氧告警阈值支持
                oldSupportMenuBean.setSupportBoReminder(supportMenuBean.isSupportBoReminder)
                oldSupportMenuBean.setSupportMotoVibrationLevel(supportMenuBean.isSupportMotoVibrationLevel)
                // 默认不支持闹钟
                val ringDevice: Int? = AppUtils.getSharedInstance()?.ringDevice
                if (ringDevice != null) {
                    if (ringDevice == 1) {
                        oldSupportMenuBean.setAlarm(supportMenuBean.isAlarm)
                    }
                }
                oldSupportMenuBean.setBrightScreen(supportMenuBean.isBrightScreen)

                // The per-metric health flags are copied only when the fetched bean's health-all
                // switch is on; hrMonitor is filled from the fetched hr flag. Otherwise they keep
                // their stored values, and those stored values are what the upload below reports.
                if (supportMenuBean.isFunc2HealthAllSwitch()) {
                    oldSupportMenuBean.setStep(supportMenuBean.isStep)
                    oldSupportMenuBean.setHr(supportMenuBean.isHr)
                    oldSupportMenuBean.setBloodPress(supportMenuBean.isBloodPress)
                    oldSupportMenuBean.setSleep(supportMenuBean.isSleep)
                    oldSupportMenuBean.setBloodOxy(supportMenuBean.isBloodOxy)
                    oldSupportMenuBean.setHrv(supportMenuBean.isHrv)
                    oldSupportMenuBean.setPressure(supportMenuBean.isPressure)
                    oldSupportMenuBean.setBloodSugar(supportMenuBean.isBloodSugar)
                    oldSupportMenuBean.setMuslimCountData(supportMenuBean.isMuslimCountData)
                    oldSupportMenuBean.setSleep(supportMenuBean.isSleep)
                    oldSupportMenuBean.setHrMonitor(supportMenuBean.isHr)
                    oldSupportMenuBean.setBodyTemp(supportMenuBean.isBodyTemp)
                }

                // The same merged bean is handed to the store, then the app config, then the
                // event.
                AppUtils.getSharedInstance()?.saveDeviceSupport(oldSupportMenuBean)

                val appConfig: SupportMenuChecker = AppUtils.getAppConfig()
                appConfig.supportMenu = oldSupportMenuBean

                d_2.b().e(EventBusBeans.DeviceSupportEvent(oldSupportMenuBean))

                // This step runs only when the merged remember flag is on and DeviceConnectService
                // reports a connection. Otherwise nothing is registered or sent.
                if (oldSupportMenuBean.isRememberSwitch()) {
                    if (DeviceConnectService.getInstance().isConnected()) {
                        val bleDataCallback = service.timeCallback
                        val resultHelper: BleResultHelper = BleResultHelper.getInstance()
                        // A DeviceHandler carrying the service's timeCallback is added to
                        // BleResultHelper before command 0x48 is flagged or sent.
                        val deviceHandler = DeviceHandler()
                        // The CallbackHandler is built around the handler it is assigned to, so
                        // the two reference each other.
                        deviceHandler.handler = CallbackHandler(deviceHandler)
                        deviceHandler.callback = bleDataCallback
                        resultHelper.addCallback(deviceHandler)
                        // BleGattManager's own connection state picks the route. Without a GATT
                        // connection, only notifyFlag7 is called with 0x48. With one, command 0x48
                        // and its three payload bytes go through CommandQueue.
                        if (!BleGattManager.getInstance().isConnected) {
                            BleResultHelper.getInstance().notifyFlag7(0x48.toByte())
                        } else {
                            val commandQueue: CommandQueue = CommandQueue.getInstance()
                            l6_2.c("CmdHelper", "设备赞念开关切换命令")
                            commandQueue.sendCommand(0x48.toByte(), byteArrayOf(2, 120, 16))
                        }
                    } else {
                        l6_2.c("SyncService", "initMuslimCountSwitch 设备未连接")
                    }
                }

                // 上传设备功能支持信息
                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                // The upload needs a bound device, a logged-in user, and a non-null MAC and model.
                // If any of these is missing, the method ends without sending anything.
                val deviceStore: UserSettingsStore? = UserSettingsStore.instance
                if (deviceStore != null) {
                    val boundDevice: Devices? = deviceStore.getBoundDevice()
                    if (boundDevice != null) {
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        val userStore: UserSettingsStore? = UserSettingsStore.instance
                        if (userStore != null && userStore.loggedUser != null) {
                            val mac: String? = boundDevice.getMacAddress()
                            if (mac != null) {
                                val deviceCode: String? = boundDevice.getDeviceModel()
                                if (deviceCode != null) {
                                    val params = HashMap<String, Any>()
                                    params["model"] = deviceCode
                                    params["mac"] = mac
                                    // Each flag becomes 1 or 0 from the merged bean. For example,
                                    // a bean with step on and sleep off yields
                                    // isDataTypeActivity=1 and isDataTypeSleep=0. Nine data types
                                    // are sent, and body temperature is not among them.
                                    params["isDataTypeActivity"] = if (oldSupportMenuBean.isStep) 1 else 0
                                    params["isDataTypeHeart"] = if (oldSupportMenuBean.isHr) 1 else 0
                                    params["isDataTypeBloodPressure"] = if (oldSupportMenuBean.isBloodPress) 1 else 0
                                    params["isDataTypeSleep"] = if (oldSupportMenuBean.isSleep) 1 else 0
                                    params["isDataTypeSPO2"] = if (oldSupportMenuBean.isBloodOxy) 1 else 0
                                    params["isDataTypeHRV"] = if (oldSupportMenuBean.isHrv) 1 else 0
                                    params["isDataTypeStress"] = if (oldSupportMenuBean.isPressure) 1 else 0
                                    params["isDataTypeBloodSugar"] = if (oldSupportMenuBean.isBloodSugar) 1 else 0
                                    params["isDataTypeMuslimCount"] = if (oldSupportMenuBean.isMuslimCountData) 1 else 0

                                    l6_2.c(
                                        "SyncService",
                                        "上传设备功能支持信息: $params"
                                    )
                                    // FirmwareRequest serves as the ApiHolder for DeviceApi. Its
                                    // api is cast to DeviceApi before saveDeviceSupport is called
                                    // with the map.
                                    val apiHolder: ApiHolder<DeviceApi> = FirmwareRequest
                                    val request: l_2<HttpModel<String>> =
                                        (apiHolder.api as DeviceApi).saveDeviceSupport(params)
                                    val scheduled = f6_2.c(request)
                                    val application: XXApplication = u_2.a()
                                    val cameraCompatHelper = CameraCompatHelper.getInstance()
                                    // RequestCallback receives the service, the application and
                                    // CameraCompatHelper, with mode 1. This method does not check
                                    // the request's result itself.
                                    scheduled.subscribe(
                                        RequestCallback(
                                            service,
                                            application,
                                            cameraCompatHelper,
                                            1
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
