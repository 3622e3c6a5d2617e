/*
 * Runs one device session from the app side. startSync hands a shared SyncCallback to
 * SyncJLDataService or SyncDataService, depending on u_2.r, while the three failure callbacks of
 * BleConnectionListener funnel into disconnectDevice, which resets the session flags.
 * btInfoCallback can lead to showHidPairDialog, which moves on to initDeviceInfo when the target
 * device is bonded or bonding, or else asks the user to pair, with cancel sending the unbind
 * command. A WeakHandler carries delayed work and two message codes: 0 steps the sync dialog
 * progress and 1 retries the pairing dialog. All state lives in fields of the instance reached
 * through getInstance.
 */
package com.example.test.service

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Message
import android.util.Log
import callback.BleConnectionListener
import app.device.link.DeviceHandler
import toast.ToastUtils
import com.example.baselibrary.utils.WeakHandler
import com.example.blesdk.bean.function.BlueToothBean
import com.example.blesdk.bean.function.PersonBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.baselibrary.utils.TaskUtils
import com.example.blesdk.service.SyncDataService
import com.example.blesdk.service.SyncJLDataService
import com.example.test.XXApplication
import app.dialog.LoadingDialog
import app.dialog.TipsDialog
import com.example.test.ui.main.activity.SplashSelectActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.FunctionAdaptationUtils
import com.example.test.utils.WeatherSync
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import com.rw.revivalfit.R
import control.ControlCallback
import event.ConnectEvent
import app.handler2.MessageHandler
import json.JsonUtils
import app.callback4.CancelableCallback
import org.greenrobot.eventbus.EventBus
import app.ble2.CommandHandler
import app.ble2.BleResultHelper
import result.ResultCallback
import settings.AppSettings
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import kotlin.LazyThreadSafetyMode

/**
 * Handles WeakHandler messages and connection events, and its mutable fields (syncing,
 * disconnected, currentProgress, needResync, the two dialogs) are the session state that the
 * methods below read or reset.
 */
class SyncService : MessageHandler, BleConnectionListener {

    val tag: String = "SyncService"
    /**
     * 同步弹框
     */
    var syncDialog: LoadingDialog? = null

    /**
     * 设备同步的当前进度
     */
    var currentProgress = 0

    /**
     * 是否断开
     */
    var disconnected = false

    /**
     * 当前页面
     */
    var currentActivity: Activity? = null

    /**
     * 同步中
     */
    var syncing = false

    /**
     * A sync was asked for and has not finished
     */
    var syncPending = false

    /**
     * 断开连接时重置
     */
    var deviceInitialized = false

    /**
     * 是否需要同步
     */
    var needResync = true

    /**
     * HID配对弹窗
     */
    var hidDialog: TipsDialog? = null

    /**
     * 弹窗handler
     */
    @get:JvmName("getWeakHandlerProperty")
    private val weakHandler by lazy { WeakHandler<SyncService>(this) }

    /**
     * 解绑回调
     */
    private val deviceUnbindControlCallback by lazy {

        // Success and failure end the same way: a DeviceFunEvent with code 2 is posted and
        // DeviceManager unbinds, so the app side is released even when the device reports a
        // failure.
        object : ControlCallback {

            override fun onSuccess() {
                u_2.h0(
                    u_2.c, "++++++", "解绑 onSuccess"
                )
                val event = EventBusBeans.DeviceFunEvent(2)
                EventBus.getDefault().post(event)
                DeviceManager.getInstance().unbind()
            }

            override fun onFail(errorCode: Int) {
                u_2.h0(u_2.c, tag, "deviceUnbindControlCallback errorCode $errorCode")

                u_2.h0(
                    u_2.c, "++++++", "解绑 onFail"
                )
                val event = EventBusBeans.DeviceFunEvent(2)
                EventBus.getDefault().post(event)
                DeviceManager.getInstance().unbind()
            }

            override fun onResult(result: Any?) {
                result as Int?
            }

        }

    }

    /**
     * 经典蓝牙信息回调
     */
    private val btInfoCallback by lazy {
        // Removes itself from BleResultHelper on failure and after any non-null result, so each
        // registration serves one reply.
        object : ResultCallback {
            override fun onSuccess() {}
            override fun onFail(errorCode: Int) {
                u_2.h0(u_2.c, tag, "获取经典蓝牙信息失败${errorCode}")
                BleResultHelper.getInstance().removeCallBack(this)
            }

            override fun onResult(result: Any?) {
                val bluetoothBean = result as BlueToothBean?
                u_2.h0(u_2.c, tag, "获取经典蓝牙信息：" + JsonUtils.toJson(bluetoothBean))
                bluetoothBean?.let {
                    // Only a bean that asks to be bound and carries a MAC goes further; for
                    // example, isNeedBound true with mac null falls through to the error branch
                    // below.
                    if (it.isNeedBound && it.mac != null) {
                        val address = it.mac
                        val adapter = BluetoothAdapter.getDefaultAdapter()!!
                        var isAdd = false
                        // Scans the system's bonded devices for the reported MAC; a match sets
                        // isAdd and stops the scan, and an empty set leaves isAdd false.
                        val set = adapter.bondedDevices
                        if (set.size > 0) {
                            loop@ for (device in set) {
                                if (device.address == address) {
                                    isAdd = true
                                    break@loop
                                }
                            }
                        }
                        // 未绑定执行HID绑定
                        if (!isAdd && AppSettings.getInstance().isConnected) {
                            // Reached only when no bonded device matched and AppSettings reports a
                            // connection; after 200 ms the target device is set from the MAC so
                            // showHidPairDialog checks that device's bond state, while the bean is
                            // cached at once rather than after the delay.
                            weakHandler.postDelayed({
                                AppSettings.getInstance().targetDevice =
                                    BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(it.mac)
                                SyncService.getInstance().showHidPairDialog()
                            }, 200)
                            DataCacheUtils.getInstance()?.saveBlueToothBean(it)
                        } else {
                            u_2.h0(u_2.c, tag, "经典蓝牙已绑定")
                        }
                    } else {
                        u_2.h0(u_2.c, tag, "经典蓝牙信息错误")
                    }
                    BleResultHelper.getInstance().removeCallBack(this)
                }
            }
        }
    }

    /**
     * 同步回调
     */
    private val syncCallback by lazy {
        // startSync adds this same object to whichever data service it starts.
        SyncCallback(this)
    }

    /**
     * 功能支持回调
     */
    private val supportCallback by lazy {
        SupportMenuCallback(this)
    }

    /**
     * 开关回调
     */
    private val switchCallback by lazy {
        SwitchStatusCallback(this)
    }

    /**
     * 设备初始化回调
     */
    private val initDeviceCallback by lazy {
        InitDeviceCallback(this)
    }

    /**
     * Waits 1000 ms before the profile push and weather sync; the block is queued on the
     * WeakHandler, which disconnectDevice clears.
     */
    fun initDeviceInfo() {
        u_2.h0(u_2.c, tag, "======== initDeviceInfo")
        weakHandler.postDelayed({
            initUserInfo()
            startWeatherSync()
        }, 1000)
    }

    /**
     * Does nothing when DeviceManager is not connected or a run is already marked; otherwise it
     * resets needResync, progress and the disconnected flag before marking syncing. Within this
     * class only disconnectDevice sets syncing back to false.
     */
    fun startSync() {
        u_2.h0(u_2.c, tag, "是否正在同步：${syncing}")
        if (!DeviceManager.getInstance().isConnected) {
            return
        }

        if (syncing) {
            return
        }
        needResync = true
        currentProgress = 0
        disconnected = false
        syncing = true

        // When u_2.r is true SyncJLDataService runs, and the activity-data check picks
        // startStepJL2Sync over startStepSync; when false SyncDataService runs startSync.
        if (u_2.r) {
            val service = SyncJLDataService.service
            service.addCallback(syncCallback)
            val funcTran = FunctionAdaptationUtils.instance.isActivityDataStatic()
            if (funcTran) {
                service.startStepJL2Sync()
            } else {
                service.startStepSync()
            }
        } else {
            val service = SyncDataService.service
            service.addCallback(syncCallback)
            service.startSync()

            // After SyncDataService starts, command byte -96 is sent with an empty payload while
            // AppSettings reports a connection.
            if (AppSettings.getInstance().isConnected) {
                if (!AppSettings.getInstance().isConnected) {
                    BleResultHelper.getInstance().sendCommand((-96).toByte())
                } else {
                    CommandHandler.getInstance().sendCommand((-96).toByte(), ByteArray(0))
                }
            }
        }
    }

    /**
     * All three failure events end the session the same way; connected, scan-finished and
     * connecting events need no action here.
     */
    override fun onDisconnected(event: ConnectEvent?) {
        disconnectDevice()
    }

    override fun onConnectTimeout(event: ConnectEvent?) {
        disconnectDevice()
    }

    override fun onConnectFailed(event: ConnectEvent?, errorCode: Int) {
        disconnectDevice()
    }

    override fun onConnected(event: ConnectEvent?) {}

    override fun onScanFinished() {}

    override fun onConnecting(event: ConnectEvent?) {}

    /**
     * Steps that the device sends as they are counted are saved as raw step rows, then the step
     * screens are told.
     */
    fun onSyncJLStepRealTimeData(list: List<JLStepSyncBean>?) {
        // A null list is ignored; otherwise the async task saves first, then posts.
        if (list != null) {
            TaskUtils.startAsyncTask(list, SaveJLStepSyncList, PostSyncEvent)
        }
    }

    /**
     * Removes the JL service callbacks, dismisses a visible sync dialog with a failure toast,
     * clears syncing and deviceInitialized and sets disconnected, which makes showSyncDialog
     * return early until the next startSync.
     */
    fun disconnectDevice() {
        u_2.h0(u_2.c, tag, "deviceDisconnectJL $disconnected")
        SyncJLDataService.service.removeAllCallback()
        if (syncDialog != null && syncDialog?.isShowing == true) {
            ToastUtils.show(R.string.str_syncing_fail)
            syncDialog?.dismiss()
        }
        disconnected = true
        syncing = false
        deviceInitialized = false
        // Asks the handler to drop pending work with a null token, which covers progress ticks
        // (message 0), pairing retries (message 1) and delayed posts such as initDeviceInfo's.
        getWeakHandler().removeCallbacksAndMessages(null)
    }

    /**
     * Each message 0 that finds currentProgress below 10 raises it by one, refreshes the dialog
     * and queues the next tick 300 ms later, so a chain started at 0 runs ten ticks, about 3 s,
     * and stops at 10. Message 1 retries the pairing dialog, but only while AppSettings reports a
     * connection and needResync is true.
     */
    override fun handleMessage(message: Message) {
        when (message.what) {
            0 -> {
                u_2.h0(u_2.c, tag, "currentProgress $currentProgress")
                if (currentProgress < 10) {
                    ++currentProgress
                    showSyncDialog()
                    getWeakHandler().sendEmptyMessageDelayed(0, 300)
                }
            }

            1 -> {
                if (AppSettings.getInstance().isConnected && needResync) {
                    showHidPairDialog()
                } else {
                    u_2.h0(u_2.c, tag, "蓝牙已断开或者正在解绑中...")
                }
            }
        }
    }

    /**
     * 显示系统配对弹窗
     */
    fun showHidPairDialog() {
        // Counts as paired only when a BLE client exists and the target device is bonded or
        // bonding; a null client or target device leads to the dialog path.
        val isPair = AppSettings.getInstance().bleClient != null &&
                (AppSettings.getInstance().targetDevice?.bondState == BluetoothDevice.BOND_BONDED ||
                        AppSettings.getInstance().targetDevice?.bondState == BluetoothDevice.BOND_BONDING)
        if (isPair) {
            u_2.h0(u_2.c, tag, "设备HID已配对")
            initDeviceInfo()
        } else {
            // The dialog is built once, on the current activity, and reused until a failed show
            // clears it; confirm asks the system to bond the target device, and cancel sends the
            // unbind command.
            if (hidDialog == null) {
                hidDialog = XXApplication.getInstance().currentActivity()?.let {
                    TipsDialog(it).apply {
                        setTipsText(R.string.str_hid_tips)
                        this.setOnDialogListener(object : CancelableCallback {
                            override fun onConfirm() {
                                u_2.h0(u_2.c, tag, "======== pair")
                                if (AppSettings.getInstance().bleClient != null) {
                                    AppSettings.getInstance().targetDevice?.createBond()
                                }
                            }

                            override fun onCancel() {
                                u_2.h0(u_2.c, tag, "======== cancel")
                                // 直接解绑
                                sendUnbindControl()
                            }
                        })
                    }
                }
            }

            // A retry through message 1 after 500 ms is queued when no dialog could be built, when
            // the current activity is finishing or when it is already destroyed; the show below is
            // still attempted in each of these cases.
            if (hidDialog != null) {
                val activity = XXApplication.getInstance().currentActivity()
                if (activity == null || !activity.isFinishing) {
                    if (XXApplication.getInstance().currentActivity()?.isDestroyed == true) {
                        u_2.h0(u_2.c, tag, "======== isDestroyed")
                        getWeakHandler().sendEmptyMessageDelayed(1, 500)
                    }
                } else {
                    u_2.h0(u_2.c, tag, "======== isDestroyed")
                    getWeakHandler().sendEmptyMessageDelayed(1, 500)
                }
            } else {
                u_2.h0(u_2.c, tag, "======== isDestroyed")
                getWeakHandler().sendEmptyMessageDelayed(1, 500)
            }
            // If showing throws, the dialog is dropped, the pending retry (message 1) is
            // replaced, and the method runs again through message 1 after 500 ms to build a
            // fresh dialog on the current activity.
            try {
                hidDialog?.show()
            } catch (e: Throwable) {
                u_2.h0(u_2.c, tag, i3_2.q(e, StringBuilder("show hid dialog ")))
                hidDialog = null
                getWeakHandler().removeMessages(1)
                getWeakHandler().sendEmptyMessageDelayed(1, 500)
            }
        }
    }

    /**
     * 发送解绑
     */
    fun sendUnbindControl() {
        // The result handler is added to BleResultHelper before command 68 goes out, so it is in
        // place for the reply; the command goes through BleResultHelper when AppSettings reports
        // no connection and through CommandHandler with an empty payload otherwise.
        BleResultHelper.getInstance().addCallback(DeviceHandler(deviceUnbindControlCallback))
        if (!AppSettings.getInstance().isConnected) {
            BleResultHelper.getInstance().sendCommand(68.toByte())
        } else {
            CommandHandler.getInstance().sendCommand(68.toByte(), ByteArray(0))
        }
    }

    /**
     * 显示同步弹框
     */
    fun showSyncDialog() {
        // No dialog after a disconnect, or while the splash selection screen is in front.
        if (disconnected) {
            return
        }
        if (XXApplication.getInstance().currentActivity()?.javaClass == SplashSelectActivity::class.java) {
            return
        }
        // A dialog stays tied to the activity it was built on, kept in mContext; if the front
        // activity changed, the old dialog is dismissed and a new non-cancelable one is built, and
        // with no current activity syncDialog stays null.
        if (syncDialog == null) {
            Log.e("qob", "SyncService syncDialog == null")
            currentActivity = XXApplication.getInstance().currentActivity()
            syncDialog = XXApplication.getInstance().currentActivity()?.let {
                LoadingDialog(it).apply {
                    this.mContext = it
                    this.setCancelable(false)
                }
            }
        } else {
            Log.e("qob", "SyncService syncDialog != null CurrentActivity ${XXApplication.getInstance().currentActivity()} getMContext ${syncDialog?.mContext?.javaClass}")
            if (XXApplication.getInstance().currentActivity() != syncDialog?.mContext) {
                syncDialog?.dismiss()
                syncDialog = null
                currentActivity = XXApplication.getInstance().currentActivity()
                syncDialog = XXApplication.getInstance().currentActivity()?.let {
                    LoadingDialog(it).apply {
                        this.mContext = it
                        this.setCancelable(false)
                    }
                }
            }
        }

        // Showing is posted rather than done inline and skipped when the dialog is already
        // visible, so repeated calls from message 0 do not stack dialogs.
        getWeakHandler().postDelayed({
            syncDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }, 0)
    }

    /**
     * 初始化用户信息
     */
    fun initUserInfo() {
        // Sends a profile only when DeviceManager reports a connection; with no cached user
        // nothing is sent.
        val isLogin = DeviceManager.getInstance().isConnected
        if (isLogin) {
            u_2.h0(u_2.c, tag, "初始化用户信息")
            val user = DataCacheUtils.getInstance()?.loggedUser
            user?.let {
                val personBean = PersonBean()
                personBean.nickName = user.name
                // Sex 1 maps to 1; every other value, such as 0 or 2, maps to 0.
                personBean.gender = if (user.sex == 1) 1 else 0
                try {
                    // Sets the process-wide default locale to US before the DecimalFormat objects
                    // are built, so the text uses a dot that toFloat can parse; for example, a
                    // height of 172.46 becomes "172.5" and then 172.5f. An exception skips the
                    // rest of this block.
                    Locale.setDefault(Locale.US)
                    // 精度处理
                    personBean.height = DecimalFormat("##0.0").format(user.height).toFloat()
                    // 精度处理
                    personBean.weight = DecimalFormat("##0.0").format(user.weight).toFloat()
                } catch (e: Exception) {
                }
                personBean.stepTarget = user.stepsTarget
                var birthday = user.birthday
                // Birthday is held in seconds, hence the factor 1000; with no birthday the
                // calendar keeps the current time, so today's date is sent.
                val instance = Calendar.getInstance()
                if (birthday != null) {
                    instance.timeInMillis = birthday.toLong() * 1000
                }
                personBean.birthdayYear = instance[Calendar.YEAR]
                // Calendar months count from 0, so 1 is added to send 1 to 12.
                personBean.birthdayMonth = instance[Calendar.MONTH] + 1
                personBean.birthdayDay = instance[Calendar.DAY_OF_MONTH]
                personBean.measureUnit = user.meterUnit
                // The same u_2.r flag that picks the sync service in startSync picks which call
                // receives the finished bean.
                if (u_2.r) {
                    u_2.L0(personBean)
                } else {
                    u_2.z0(personBean)
                }
            }
        } else {
            u_2.h0(u_2.c, tag, "初始化用户信息失败 ${"设备未连接"}")
        }
    }

    /**
     * 同步天气
     */
    fun startWeatherSync() {
        u_2.h0(u_2.c, tag, "启动天气同步")
        // Does nothing when WeatherSync.instance is null.
        WeatherSync.instance?.startSync(true)
    }

    /**
     * The property getter is renamed to getWeakHandlerProperty, so this explicit getWeakHandler
     * does not clash with it on the JVM.
     */
    fun getWeakHandler() = weakHandler

    /**
     * The instance is created on the first getInstance call; LazyThreadSafetyMode.NONE adds no
     * locking around that creation.
     */
    companion object {

        /**
         * 单例
         */
        val sInstance: Lazy<SyncService> =
            lazy(LazyThreadSafetyMode.NONE) { SyncService() }

        @JvmName("getInstance")
        fun getInstance() = sInstance.value
    }
}
