/*
 * A singleton state machine for ring firmware updates. checkFirmware checks preconditions, moves
 * to CHECKING, queries the server and hands the new sessionId to its handlers. validateFirmware
 * reads the ring's firmware version over BLE under an eight-second timeout. Every change goes
 * through updateState, which posts an OtaChangedEvent. fail and disconnects bump sessionId so
 * isTaskValid rejects any id captured earlier.
 */
package app.sync

import android.os.Handler
import android.os.Looper
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.RingBleDataManager
import function.ObjectProvider
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.network.api.DeviceApi
import com.example.test.R
import com.example.test.service.RingOtaService.State
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.pc_2
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import disposables.Disposable
import kotlin.jvm.internal.Ref
import scheduler.TaskQueue
import org.greenrobot.eventbus.ThreadMode
import app.network.request.FirmwareRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import download.DownloadTask

/**
 * 戒指固件升级工具。
 *
 * 负责固件升级流程：查询服务器 → 版本校验，并通过 EventBus 通知状态变化。
 * 单例常驻。
 *
 * ## 组件
 * - [state]                ：[State] 当前状态，外部仅可读
 * - [sessionId]            ：会话令牌，每次取消/断开/新建查询时递增，回调入口均校验
 * - [currentTask]          ：当前事务，含目标设备
 * - [subscription]         ：查询接口的 Rx 订阅句柄，新查询或断开时 dispose
 * - [downloadTask]         ：当前下载任务，用于取消
 * - [cancelAction]         ：校验阶段的取消回调，失败时调用
 * - [taskQueue]            ：任务队列，失败时清空
 */
object FirmwareUpdater {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    var currentTask: FirmwareTask? = null
    var downloadTask: DownloadTask? = null
    private var subscription: Disposable? = null
    var cancelAction: ObjectProvider? = null
    @JvmField var sessionId = 0

    /** The updater itself, for callers that reach it as an instance. */
    @JvmField val instance: FirmwareUpdater = this

    val taskQueue = TaskQueue(
        16,
        ContextFolder(2),
        TaskDispatcher(3)
    )

    var state: State = State.IDLE
        private set
    var messageCode: Int = 0
        private set
    var progress: Float = 0f
        private set
    var lastProgress: Float = 0f

    /**
     * Registering when the object is first accessed is what lets onDeviceStatus receive events.
     */
    init {
        AppUtils.registerEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatus(event: EventBusBeans.DeviceStatusEvent) {
        // Only status 0 is acted on; any other status, or a disconnect during INSTALLING, leaves
        // everything as it is.
        if (event.status != 0 || state == State.INSTALLING) {
            return
        }
        // 断连：安装阶段不处理；升级准备期间直接失败，否则递增会话令牌使待定回调作废并回到空闲
        subscription?.dispose()
        currentTask = null
        // During DOWNLOADING or VALIDATING, fail bumps sessionId itself; otherwise, including
        // CHECKING, the bump happens here and the state returns to IDLE.
        if (isUpdating()) {
            return fail(R.string.str_device_disconnected, "升级准备期间断连")
        }
        sessionId++
        updateState(State.IDLE)
    }

    /**
     * 触发一次固件检查流程。
     *
     * 已在升级中或检查中时直接返回；
     * 未连接、设备忙或设备信息缺失时置为 FAILED（附 messageCode）。
     */
    fun checkFirmware() {
        if (isUpdating() || state == State.CHECKING) return
        if (!RingConnectManager.ready) return updateState(State.FAILED, R.string.str_device_disconnected)
        if (!DeviceSyncSession.useFallback || DeviceSyncSession.syncing) {
            return updateState(State.FAILED, R.string.ring_ota_device_busy)
        }
        val device = buildDeviceInfo() ?: return updateState(State.FAILED, R.string.ring_ota_info_missing)

        // Example: sessionId 4 becomes 5 and both handlers keep 5; a later fail or disconnect
        // moves sessionId to 6, so a comparison like the one in isTaskValid no longer matches.
        val staleSessionId = ++sessionId
        subscription?.dispose()
        currentTask = null
        updateState(State.CHECKING)
        l6_2.c("RingOtaService", "查询OTA: deviceId=${device.mac}, model=${device.model}, currentVersion=${device.version}, platform=1, appversion=6.2.4")

        subscription = f6_2.c(
            (FirmwareRequest.instance.api as DeviceApi).getFirmwareInfoV2(
                device.version,
                device.mac,
                device.model,
                1,
                "6.2.4"
            )
        ).subscribe(
            FirmwareQueryHandler(staleSessionId, device)::invoke,
            OtaQueryFailureHandler(staleSessionId)::invoke
        )
    }

    /**
     * 终止当前升级事务并置为 FAILED。
     *
     * 效果：递增 sessionId（作废所有待定回调）、清空任务队列、调用取消回调、取消下载。
     */
    fun fail(code: Int, message: String) {
        // Bumped first, so any id captured before this call stops matching sessionId.
        sessionId++
        taskQueue.clear()
        cancelAction?.invoke()
        cancelAction = null
        downloadTask?.let {
            synchronized(it.lock) {
                it.call.cancel()
            }
        }
        downloadTask = null
        l6_2.c("RingOtaService", message)
        updateState(State.FAILED, code)
    }

    fun updateState(state: State, code: Int = 0, value: Float = 0f) {
        // Every call overwrites all three fields, so omitting code or value resets them to 0;
        // moving to CHECKING, for example, clears an earlier failure code.
        this.state = state
        this.messageCode = code
        this.progress = pc_2.a(value, 100f)
        EventBus.getDefault().post(OtaChangedEvent())
    }

    /**
     * Returns null at the first missing piece: no settings, user, bound device or MAC, or a blank
     * model or version.
     */
    fun buildDeviceInfo(): DeviceInfo? {
        val settings = UserSettingsStore.instance ?: return null
        val user: User = settings.loggedUser ?: return null
        val device: Devices = settings.boundDevice ?: return null
        val mac: String = device.macAddress ?: return null
        val model: String = device.deviceModel?.takeIf(CharSequence::isNotBlank) ?: return null
        val version: String = device.deviceVer?.takeIf(CharSequence::isNotBlank) ?: return null
        return DeviceInfo(user.userId, mac, model, version)
    }

    fun validateFirmware(task: FirmwareTask, requestId: Int, cancel: ObjectProvider) {
        // The task ends in FAILED if its id is stale, its device no longer matches, or the ring is
        // not ready.
        if (!isTaskValid(task, requestId)) return fail(R.string.str_device_disconnected, "待升级设备已断开或切换")
        updateState(State.VALIDATING)

        // One flag is shared by the version callback, the timeout and the deferred cancel action.
        val handled = Ref.BooleanRef()
        val handler = FirmwareVersionCallback(requestId, handled, task, cancel)
        val timeout = TimeoutRunnable(requestId, handled, 1)
        cancelAction = DeferredAction(handled, 1, timeout, handler)
        mainHandler.postDelayed(timeout, 8000L)

        // The callback is registered before the read command is sent, so a reply cannot arrive
        // ahead of its listener.
        BleResultHelper.getInstance().addCallback(CommandHandler(handler))
        RingBleDataManager.send(BleKey.BLE_KEY_FIRMWARE_VERSION, BleKeyFlag.READ, byteArrayOf(), SendDataType.GET_ACK)
    }

    /**
     * Returns null when there is no current task or when its device differs from
     * buildDeviceInfo().
     */
    fun getMatchingTask(): FirmwareTask? = currentTask?.takeIf { it.device == buildDeviceInfo() }

    /**
     * IDLE, CHECKING and FAILED do not count as updating, so checkFirmware can start again after a
     * failure.
     */
    fun isUpdating(): Boolean = state in setOf(State.DOWNLOADING, State.VALIDATING, State.INSTALLING)

    fun isTaskValid(task: FirmwareTask, requestId: Int): Boolean =
        requestId == sessionId && task.device == buildDeviceInfo() && RingConnectManager.ready
}
