/*
 * Reads stored health history from the connected ring after a measurement and closes the sync
 * round. startHistorySync marks the round active, arms a 60-second timeout on mainHandler and adds
 * the shared RingSyncCallback to MessageDispatcher's listeners. It then enqueues one read command
 * for the requested data type and registers a CommandHandler for the reply. Background work goes
 * through submitTask, which counts jobs in pendingCount, runs them one at a time on a worker
 * thread and posts results to the main thread. finishSync ends the round only when every flag
 * allows it. A status-0 device event undoes the setup.
 */
package app.sync

import android.os.Looper
import app.ble.BleCommandPacket
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.MessageDispatcher
import app.ble.RingBleDataManager
import app.ble.SyncPayload
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.database.table.Devices
import com.example.database.table.User
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

/** The shared settings store, created on first use. */
private fun settingsStore(): UserSettingsStore = UserSettingsStore.instance
    ?: synchronized(UserSettingsStore::class.java) {
        // The second null check inside the lock means two threads that both pass the first check
        // still create only one store.
        UserSettingsStore.instance ?: UserSettingsStore().also { UserSettingsStore.instance = it }
    }

class RingSyncService {
    companion object {
        /**
         * NONE mode takes no lock, so a single instance is only assured when the first access
         * comes from one thread. Later accesses return the same object.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.NONE) { RingSyncService() }

        /**
         * Runs the given work on the worker thread while a sync is active and the device is
         * connected, hands its result to onResult on the main thread, then releases the slot.
         */
        @JvmStatic
        fun submitTask(
            service: RingSyncService,
            data: Any?,
            transform: (Any?) -> Any?,
            onResult: (Any?) -> Any?
        ) {
            // Work is dropped silently when no round is active or the ring has disconnected, and
            // onResult is then never called.
            if (service.syncActive && !service.disconnected) {
                // The job is counted before it is queued. finishSync needs pendingCount at zero,
                // so a job still waiting on the executor keeps the round open.
                service.pendingCount.incrementAndGet()
                service.executor.execute {
                    try {
                        val result = transform.invoke(data)
                        service.mainHandler.post { onResult.invoke(result) }
                    } catch (e: Exception) {
                        // Failures are caught as Exception, so the release post below still runs
                        // after a transform throws.
                        service.mainHandler.post(ActionRunnable(4, service, e))
                    }
                    // This is posted last, so on the main looper it runs after the result or error
                    // runnable posted above.
                    service.mainHandler.post(RingSyncTask(service, 1))
                }
            }
        }
    }

    /**
     * A single thread runs submitted jobs one at a time, in the order they were submitted.
     */
    private val executor:ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()
    @JvmField val mainHandler = android.os.Handler(Looper.getMainLooper())
    /**
     * Counts jobs accepted by submitTask and not yet released. While it is above zero,
     * startHistorySync refuses to start and finishSync refuses to finish.
     */
    @JvmField val pendingCount = AtomicInteger(0)
    val syncTasks = LinkedHashSet<Any?>()
    /**
     * The bound device and logged-in user are captured when a round starts. finishSync uses this
     * pair to build the last-sync key.
     */
    @JvmField var device: Devices?=null
    @JvmField var user: User?=null
    /**
     * The data type of the history read in progress, or null. When it is non-null, finishSync
     * takes the short exit without the full-sync steps.
     */
    @JvmField var activeType: Int? = null
    @JvmField var detectingHr = false

    fun startHistorySync(dataType: Int) {
        if (!RingConnectManager.ready) return
        // A running round, or jobs left over from an earlier one, causes this call to be skipped
        // rather than queued.
        if (syncActive || pendingCount.get() > 0) {
            l6_2.c(
                "RingSyncService",
                "测量结束：已有同步任务，跳过历史数据补取 type=$dataType activeType=${activeType ?: "all"}"
            )
            return
        }
        // The check is needed because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            AppUtils.registerEventBus(this)
        }

        device = settingsStore().getBoundDevice()
        user = settingsStore().getLoggedUser()
        // The state is set before notifyChanged so observers see the new round. finishSync does
        // nothing until measuring becomes true.
        activeType = dataType
        needsSync = false
        disconnected = false
        measuring = false
        syncActive = true
        DeviceSyncSession.notifyChanged()
        l6_2.c("RingSyncService", "测量结束：开始同步历史数据 type=$dataType")
        // The old timeout is removed first so only one stays pending. A restart therefore moves
        // the deadline to 60 s from now instead of stacking a second one.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, 60000L)
        // The delegate reads syncCallbackLazy, so the same RingSyncCallback is added here and
        // removed on disconnect.
        val syncCallback by syncCallbackLazy
        val dispatcher = MessageDispatcher.sharedSlot.value
        // The contains check keeps the callback from being added twice when a new round starts
        // without an earlier disconnect.
        if (!dispatcher.listeners.contains(syncCallback)) {
            dispatcher.listeners.add(syncCallback)
        }
        val data = MessageDispatcher.sharedSlot.value
        // With no supportMenu, nothing is sent, yet syncActive stays true and the round is left to
        // the timeout.
        RingBleDataManager.supportMenu?.let { menu ->
            menu.isActivityDataStaticTran2()
            val commands = mutableListOf<BleCommandPacket>()
            // Only one type is read per call. An unlisted type (for example 2), or a feature the
            // menu reports as missing, leaves commands empty, so nothing is enqueued and the round
            // waits for the timeout.
            when (dataType) {
                1 -> {
                    if (menu.isHr()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_HEART_RATE,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        // The reply handler is registered when the command is built, so it is
                        // already in BleResultHelper before the batch below is sent.
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.heartRateHandler.value))
                    }
                }

                3 -> {
                    if (menu.isBloodOxy()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_BLOOD_OXYGEN,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.bloodOxygenHandler.value))
                    }
                }

                4 -> {
                    if (menu.isBloodPress()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_BLOOD_PRESSURE,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.bloodPressureHandler.value))
                    }
                }

                20 -> {
                    
                    if (menu.isActivityDataStaticTran2()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.activityDayHandler.value))
                    }
                }

                21 -> {
                    if (menu.isSleep()) {
                        // Sleep is the only type read with GET_DEL_GET_DEL; every other type here
                        // uses GET_GET_DEL.
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_DEL_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_SLEEP,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.sleepHandler.value))
                    }
                }

                13 -> {
                    if (menu.isHrv()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_HRV,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.hrvHandler.value))
                    }
                }

                8 -> {
                    if (menu.isPressure()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_STRESS,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.stressHandler.value))
                    }
                }

                9 -> {
                    if (menu.isBloodSugar()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_BLOOD_SUGAR,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.bloodSugarHandler.value))
                    }
                }

                10 -> {
                    if (menu.isMuslimCountData()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_MUSLIM_COUNT,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.muslimCountHandler.value))
                    }
                }

                11 -> {
                    if (menu.isDataTypeTemperature()) {
                        commands += BleCommandPacket(
                            cmdSendType = SendDataType.GET_GET_DEL,
                            cmdKey = BleKey.BLE_KEY_TEMPERATURE,
                            cmdKeyFlag = BleKeyFlag.READ,
                            cmdPayload = ByteArray(0),
                            encrypted = false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.temperatureHandler.value))
                    }
                }
            }
            // All commands for this type go out as one named batch, for example "Health Data Sync
            // - 21" for sleep.
            if (commands.isNotEmpty()) {
                RingBleDataManager.enqueueBatch(
                    SyncPayload(
                        "Health Data Sync - $dataType",
                        commands
                    )
                )
            }
        }
    }

    /**
     * A separate main-thread handler, so the disconnect path can clear all of its work without
     * touching mainHandler's timeout.
     */
    @JvmField val eventHandler = android.os.Handler(Looper.getMainLooper())
    /**
     * Sent unchanged inside SyncCompletedEvent when a full sync finishes.
     */
    var measureFlag = 0
    /**
     * The same instance is both posted and removed, because removeCallbacks matches by identity; a
     * new RingSyncTask would not cancel the armed one.
     */
    val timeoutTask=RingSyncTask(this,0)
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        // Only status 0 is handled here; it is treated as a disconnect. Every other status leaves
        // the round untouched.
        if (event.status == 0) {
            mainHandler.removeCallbacks(timeoutTask)
            val syncCallback by syncCallbackLazy
            val dispatcher = MessageDispatcher.sharedSlot.value
            if (dispatcher.listeners.contains(syncCallback)) {
                dispatcher.listeners.remove(syncCallback)
            }
            // These flags block submitTask and finishSync until startHistorySync resets
            // disconnected and starts a new round.
            activeType = null
            disconnected = true
            measuring = false
            syncActive = false
            DeviceSyncSession.notifyChanged()
            // Passing null drops every pending callback and message on eventHandler, not just one
            // task.
            eventHandler.removeCallbacksAndMessages(null)
        }
    }

    @JvmField var measuring = false
    @JvmField var disconnected = false
    @JvmField var syncActive = false
    /**
     * Starts true and is cleared when startHistorySync begins a round.
     */
    @JvmField var needsSync = true

    fun finishSync() {
        // With syncActive and measuring true, connected, and pendingCount 1, the call returns.
        // Once that job is released and the count reaches 0, a later call goes through.
        if (!syncActive || disconnected || !measuring || pendingCount.get() != 0) return
        measuring = false
        syncActive = false
        // A round started through startHistorySync has activeType set, so it ends here unless
        // activeType was cleared in between. The timestamp, events, firmware check and upload
        // below are then skipped.
        if (activeType != null) {
            activeType = null
            DeviceSyncSession.notifyChanged()
            l6_2.c("RingSyncService", "测量结束：历史数据保存完成")
            return
        }
        val user2 =   user
        val device2 =   device
        if (user2 != null && device2 != null) {
            // The current time is stored under a per user and device key, for example
            // ble_sync_<userId>_<macAddress>. Nothing is saved if either snapshot is null.
            settingsStore().saveValue(System.currentTimeMillis(), "ble_sync_${(user2.userId)}_${(device2.macAddress)}")
        }
        DeviceSyncSession.notifyChanged()
        // The completion event is posted before the firmware check, the device action, the upload
        // and the status event that follow.
        EventBus.getDefault().post(SyncCompletedEvent(measureFlag))
        FirmwareUpdater.checkFirmware()
        device2?.macAddress?.let { mac ->
            RingConnectManager.runOnMainThread(BluetoothActionTask(mac,1))
        }
        SyncServerService.instance.startUpload()
        EventBus.getDefault().post(EventBusBeans.SyncStatusEvent(1))
    }

    
        /**
         * Lazy per service, so each service owns exactly one RingSyncCallback.
         */
        @JvmField val syncCallbackLazy = lazy { RingSyncCallback(this) }
}
