/*
 * Drives a data sync with the connected device and the dialogs shown during it. startSync chooses
 * between SyncJLDataService (new protocol) and SyncDataService. It registers syncCallback with
 * that service and wraps the service's data callback in a DeviceHandler added to BleResultHelper.
 * It then resets the service's counters and queues the start command. Handler message 0 advances
 * syncProgress while the loading dialog is shown, and message 1 retries the HID pairing tip. A
 * lost link, reported through onReceived, runs handleDisconnect, which closes the sync and removes
 * every pending message. The flags syncing, syncPending, deviceDisconnected and firstSync are
 * shared by all of these paths.
 */
package app.sync

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.os.Message
import android.util.Log
import app.ble.device.BleDevice
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.config.AppConfig
import app.device.link.DeviceEventListener
import app.device.link.DeviceHandler
import app.dialog.LoadingDialog
import app.dialog.TipsDialog
import app.handler2.MessageHandler
import app.callback4.CancelableCallback
import app.sync2.SyncDataService
import app.handler.CallbackHandler
import toast.ToastUtils
import com.example.blesdk.bean.function.PersonBean
import com.example.test.R
import com.example.test.ui.main.activity.SplashSelectActivity
import com.example.test.utils.SupportMenuChecker
import com.example.test.utils.UserSettingsStore
import app.sync2.SyncJLDataService
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import com.belsara.xkllmagent.asr.SqlExecutor
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class SyncService : MessageHandler, DeviceEventListener {

    val handler by lazy { CallbackHandler(this) }

    val syncCallback by lazy { SyncCallbackImpl(this) }

    // The answers of the sync steps, one callback each (ServiceFactory builds the same kinds).
    val connectCallback by lazy { DeviceSwitchCallback(this) }
    val scanCallback by lazy { SupportMenuCallback2(this) }
    val pairCallback by lazy { SupportMenuCallback(this) }
    val hidCallback by lazy { VideoHidCallback2(this) }
    val settingsCallback by lazy { WearHandCallback(this) }
    val bondCallback by lazy { BluetoothInfoCallback(this) }
    val timeCallback by lazy { MuslimCountSwitchCallback(this) }
    val deviceStateCallback by lazy { SettingWriteCallback(this) }

    override fun handleMessage(message: Message) {
        // Message 0 is the progress tick. Each tick adds 1 and reschedules itself after 300 ms
        // until syncProgress reaches 10. Starting from 0, that is ten ticks spread over about 3 s.
        if (message.what == 0) {
            l6_2.c(TAG, SqlExecutor.joinNumber(syncProgress, "currentProgress "))
            if (syncProgress < 10) {
                syncProgress++
                showSyncDialog()
                handler.sendEmptyMessageDelayed(0, 300)
            }
        } else if (message.what == 1) {
            // Message 1 retries the HID tip only while the GATT link is up and firstSync is set.
            // Otherwise the retry chain stops here.
            if (BleGattManager.getInstance().isConnected && firstSync) {
                showHidDialog()
            } else {
                l6_2.c(TAG, "蓝牙已断开或者正在解绑中...")
            }
        }
    }

    /**
     * The device-info request runs 1000 ms later on the same handler, so handleDisconnect's
     * clearing of the handler also cancels it.
     */
    fun initDeviceInfo() {
        l6_2.c(TAG, "======== initDeviceInfo")
        handler.postDelayed(Runnable {
            requestSyncData()
        }, 1000L)
    }

    fun showHidDialog() {
        val gattManager = BleGattManager.getInstance()
        // When the bonded device is already bonded or bonding, no tip is shown. The flow continues
        // straight to the device-info request.
        if (gattManager.device != null) {
            val bluetoothDevice = gattManager.bluetoothDevice
            if (bluetoothDevice != null &&
                (
                    bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED ||
                        gattManager.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDING
                    )
            ) {
                l6_2.c(TAG, "设备HID已配对")
                initDeviceInfo()
                return
            }
        }

        // The dialog is built at most once and reused until onSure or a failed show clears it. It
        // stays null when u_2.a().currentOrTopActivity() returns no activity.
        if (hidDialog == null) {
            val activity: Activity? = u_2.a().currentOrTopActivity()
            if (activity != null) {
                hidDialog = TipsDialog(activity)
                hidDialog!!.setTipsText(R.string.str_hid_tips)
                hidDialog!!.setOnDialogListener(
                    object : CancelableCallback {
                        override fun onConfirm() {
                            if (hidDialog != null) {
                                hidDialog!!.dismiss()
                                hidDialog = null
                                syncing = false
                            }
                        }
                    },
                )
            }
        }

        // With no dialog, or a top activity that is finishing or destroyed, message 1 is queued to
        // try again in 500 ms. Showing is still attempted below; hidDialog?.show does nothing when
        // the dialog is null.
        if (hidDialog == null ||
            u_2.a().currentOrTopActivity()?.isFinishing == true ||
            u_2.a().currentOrTopActivity()?.isDestroyed == true
        ) {
            l6_2.c(TAG, "======== isDestroyed")
            handler.sendEmptyMessageDelayed(1, 500)
        }

        try {
            hidDialog?.show()
        } catch (t: Throwable) {
            l6_2.c(TAG, SqlExecutor.joinText("show hid dialog ", t.message))
            // After a failed show the dialog is dropped and any queued retry is replaced by one in
            // 500 ms, which builds a new dialog against the activity returned then.
            hidDialog = null
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, 500)
        }
    }

    fun showSyncDialog() {
        // Nothing is shown after a disconnect, or while SplashSelectActivity is on top.
        if (deviceDisconnected) return

        if (u_2.a().currentOrTopActivity()?.javaClass == SplashSelectActivity::class.java) return

        if (loadingDialog == null) {
            // dialogActivity records the activity the dialog was built for. dismissSyncDialog
            // checks whether that activity is still alive before dismissing.
            dialogActivity = u_2.a().currentOrTopActivity()
            val activity = u_2.a().currentOrTopActivity()
            loadingDialog =
                if (activity != null) {
                    LoadingDialog(activity).also {
                        it.mContext = activity
                        it.setCancelable(false)
                    }
                } else {
                    null
                }
        } else {
            // A dialog belongs to the activity it was created with. When u_2.a().currentOrTopActivity() now returns a
            // different one, the old dialog is dismissed and a new one is built.
            if (u_2.a().currentOrTopActivity() != loadingDialog?.mContext) {
                loadingDialog?.dismiss()
                loadingDialog = null
                dialogActivity = u_2.a().currentOrTopActivity()
                val activity = u_2.a().currentOrTopActivity()
                loadingDialog =
                    if (activity != null) {
                        LoadingDialog(activity).also {
                            it.mContext = activity
                            it.setCancelable(false)
                        }
                    } else {
                        null
                    }
            }
        }

        // Showing is posted rather than done inline, so it runs after the current message. It is
        // also cancelled by handleDisconnect clearing the handler. At 100 % the task dismisses it.
        handler.postDelayed(DeviceSyncTask(this, 0), 0)
    }

    /**
     * Only one loading dialog is held at a time. It is replaced when the top activity changes and
     * set to null by dismissSyncDialog.
     */
    var loadingDialog: LoadingDialog? = null
    var syncProgress = 0
    var deviceDisconnected = false
    var dialogActivity: Activity? = null
    /**
     * syncing is set by startSync and cleared by dismissSyncDialog, by handleDisconnect, and by
     * confirming the HID tip. While it is true, startSync returns early.
     */
    var syncing = false
    var syncPending = false
    var syncDone = false
    /**
     * hidDialog is built lazily by showHidDialog and set to null on confirm or after a failed
     * show.
     */
    var hidDialog: TipsDialog? = null

    // BleGattManager reports a link that comes up (onConnected) and its MTU (onProgress); only a
    // lost link (onReceived, sent with onDisconnected) ends a sync, so the one that follows a
    // connect keeps its dialog.
    override fun onConnected(device: BleDevice?) {
    }

    override fun onDisconnected(device: BleDevice?) {

    }

    /**
     * Ends a sync after the link is lost. The JL service's queued messages are removed. Every
     * listener in its list is cast to SyncCallbackImpl and driven to progress 100 and finish, so
     * registered sync callbacks see completion and not a hang.
     */
    fun handleDisconnect() {
        l6_2.c(TAG, SqlExecutor.join("deviceDisconnectJL ", deviceDisconnected))
        val jlService = SyncJLDataService.getInstance()
        jlService.messageHandler.removeCallbacksAndMessages(null)
        jlService.listeners.forEach {
            val callback = it as SyncCallbackImpl
            callback.onSyncProgress(100)
            callback.onSyncFinish()
        }

        // The failure toast appears only if the loading dialog was actually visible.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            ToastUtils.show(R.string.str_syncing_fail)
            loadingDialog?.dismiss()
        }
        deviceDisconnected = true
        syncing = false
        syncPending = false
        // Removing all callbacks and messages cancels pending progress ticks, HID retries, the
        // posted DeviceSyncTask and the delayed device-info request.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onProgress(device: BleDevice?, progress: Int) {
    }

    override fun onSent(device: BleDevice?) {

    }

    override fun onReceived(device: BleDevice?) {
        handleDisconnect()
    }

    override fun onReset() {

    }

    fun startSync() {
        l6_2.c(TAG, SqlExecutor.join("是否正在同步：", syncing))
        // A second call while syncing is set, or while DeviceConnectService reports no connection,
        // does nothing.
        if (!DeviceConnectService.getInstance().isConnected() || syncing) return
        firstSync = true
        syncProgress = 0
        deviceDisconnected = false
        syncing = true
        if (AppConfig.isNewProtocol) {
            val jlService = SyncJLDataService.getInstance()
            // The contains check keeps syncCallback from being added twice when syncs are
            // repeated.
            if (!jlService.listeners.contains(syncCallback)) {
                jlService.listeners.add(syncCallback)
            }
            // The device's capability flags are copied into the JL service before any command, so
            // the incoming data is read with the current menu settings.
            SyncJLDataService.getInstance().staticStepNum = SupportMenuChecker.getInstance().isStaticStepNum()
            SyncJLDataService.getInstance().isSportRecordMinute = SupportMenuChecker.getInstance().isSportRecordMinute()
            SyncJLDataService.getInstance().isLegacy =
                SupportMenuChecker.getInstance().supportMenu?.isMuslimCountData ?: false
            SyncJLDataService.getInstance().isTempSync = SupportMenuChecker.getInstance().isTempSync()
            SyncJLDataService.getInstance().isSynHand = SupportMenuChecker.getInstance().isSynHand()
            if (SupportMenuChecker.getInstance().hasActivityDataStatic()) {
                Log.e("SyncService", "startSyncTodayStep")

                val jlHolder = SyncJLDataService.getInstance()
                jlHolder.isActivityStaticTran = true
                // The step item counter and the counters are reset before the command is queued,
                // so results from an earlier run do not carry over.
                BleResultHelper.getInstance().counter = 0
                jlHolder.stepDataList.clear()
                jlHolder.recordList.clear()
                l6_2.b(l6_2.d, "SyncJLDataService", "开始同步杰里2步数数据")
                // Register the JL step data callback before requesting today's steps
                val jlDataCallback = jlHolder.bleDataCallback
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = jlDataCallback
                resultHelper.addCallback(deviceHandler)
                // Message 0 goes to the service's handler first. The limits and counters are then
                // reset to a fresh run: progressLimit 10, with packetCount, syncIndex and
                // completed cleared.
                jlHolder.messageHandler.sendEmptyMessage(0)
                jlHolder.progressLimit = 10
                jlHolder.packetCount = 0
                jlHolder.syncIndex = 0
                jlHolder.completed = false
                // Without a link, the same command byte is passed to notifyFlag7 instead of being
                // sent, and the method returns.
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7((-105).toByte())
                    return
                }
                CommandQueue.getInstance().sendCommand((-105).toByte(), byteArrayOf(5, 26, 16))
            } else {
                // Devices without static activity data start with the JL step sync instead of the
                // -105 command.
                SyncJLDataService.getInstance().isActivityStaticTran = false
                SyncJLDataService.getInstance().startStepSync()
            }
        } else {
            // The old protocol follows the same steps with SyncDataService: register syncCallback,
            // add a DeviceHandler, send message 0, reset counters.
            val syncDataService = SyncDataService.DEFAULT_LAZY.value
            if (!syncDataService.listeners.contains(syncCallback)) {
                syncDataService.listeners.add(syncCallback)
            }
            val dataService = SyncDataService.DEFAULT_LAZY.value
            val dataCallback = dataService.bleDataCallback
            val resultHelper = BleResultHelper.getInstance()
            val deviceHandler = DeviceHandler()
            deviceHandler.handler = CallbackHandler(deviceHandler)
            deviceHandler.callback = dataCallback
            resultHelper.addCallback(deviceHandler)
            dataService.handler.sendEmptyMessage(0)
            dataService.progressLimit = 10
            dataService.packetCount = 0
            dataService.syncIndex = 0
            dataService.completed = false
            // The -96 command is queued only while BleGattManager reports a connection. When there
            // is no connection, nothing is sent or notified and syncing stays true.
            if (BleGattManager.getInstance().isConnected) {
                if (!BleGattManager.getInstance().isConnected) {
                    BleResultHelper.getInstance().notifyFlag7((-96).toByte())
                    return
                }
                CommandHandler.getInstance().sendCommand((-96).toByte(), ByteArray(0))
            }
        }
    }

    /**
     * Registers bleDataCallback through a new DeviceHandler, then sends command 0x44 with an empty
     * payload. If the link is down, 0x44 is passed to notifyFlag7 instead.
     */
    fun requestSyncData() {
        val callback = bleDataCallback
        val bleResultHelper = BleResultHelper.getInstance()
        val deviceHandler = DeviceHandler()
        deviceHandler.handler = CallbackHandler(deviceHandler)
        deviceHandler.callback = callback
        bleResultHelper.addCallback(deviceHandler)
        if (!BleGattManager.getInstance().isConnected) {
            BleResultHelper.getInstance().notifyFlag7(0x44.toByte())
            return
        }
        CommandHandler.getInstance().sendCommand(0x44.toByte(), ByteArray(0))
    }

    val bleDataCallback by lazy { DeviceUnbindCallback(this) }

    /**
     * Dismisses the dialog only if its activity is neither finishing nor destroyed. A throw from
     * dismiss is logged and swallowed.
     */
    fun dismissSyncDialog() {
        if (loadingDialog == null) return
        val activity = dialogActivity
        if (activity != null) {
            l6_2.c(TAG, "dismissSyncDialog " + activity.isFinishing + " isDestroyed " + activity.isDestroyed + " class " + activity.toString())
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    loadingDialog?.dismiss()
                } catch (throwable: Throwable) {
                    l6_2.c(TAG, SqlExecutor.joinText("移除弹窗出错 ", throwable.message))
                }
            }
        }
        // The state is reset even when the dismiss was skipped or failed, so the next startSync
        // sees syncing as false.
        loadingDialog = null
        dialogActivity = null
        syncProgress = 0
        syncing = false
    }

    /**
     * firstSync is set by startSync and read by the message 1 handler to decide whether HID
     * retries continue.
     */
    var firstSync = true

    companion object {
        private const val TAG = "SyncService"

        @JvmStatic
        fun initUserInfo() {
            if (DeviceConnectService.getInstance().isConnected()) {
                l6_2.c(TAG, "初始化用户信息")

                if (UserSettingsStore.instance == null) {
                    synchronized(UserSettingsStore::class.java) {
                        UserSettingsStore.instance = UserSettingsStore()
                    }
                }
                val user = UserSettingsStore.instance?.getLoggedUser()
                user?.let {
                    val person = PersonBean()
                    person.nickName = user.name
                    // Gender is 1 only when sex is 1; any other value, including 0, maps to 0.
                    person.gender = if (user.sex == 1) 1 else 0
                    try {
                        // The process-wide default locale is set to US so the formatted text uses
                        // a dot. For example, 172.46 formats as "172.5" and parses to 172.5f. If
                        // formatting or parsing throws, the remaining value is left at the
                        // PersonBean default.
                        Locale.setDefault(Locale.US)
                        person.height = DecimalFormat("##0.0").format(user.height).toFloat()
                        person.weight = DecimalFormat("##0.0").format(user.weight).toFloat()
                    } catch (_: Exception) {
                    }
                    person.stepTarget = user.stepsTarget

                    val calendar = Calendar.getInstance()
                    val birthday = user.birthday
                    if (birthday != null) {
                        // The birthday is stored in seconds and converted to milliseconds here. A
                        // null birthday leaves the calendar at the current date.
                        calendar.timeInMillis = birthday.toLong() * 1000
                    }

                    person.birthdayYear = calendar.get(Calendar.YEAR)
                    // Calendar.MONTH counts from 0, so 1 is added to get a month in the 1 to 12
                    // range.
                    person.birthdayMonth = calendar.get(Calendar.MONTH) + 1
                    person.birthdayDay = calendar.get(Calendar.DAY_OF_MONTH)
                    person.measureUnit = user.meterUnit

                    if (AppConfig.isNewProtocol) {
                        w6_2.L(person)
                    } else {
                        w6_2.u(person)
                    }
                }
            } else {
                l6_2.c(TAG, "初始化用户信息失败 设备未连接")
            }
        }

        /**
         * LazyThreadSafetyMode.NONE takes no lock when the singleton is first created.
         */
        val instance by lazy(LazyThreadSafetyMode.NONE) { SyncService() }
    }
}
