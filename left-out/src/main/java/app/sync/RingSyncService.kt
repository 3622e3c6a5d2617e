package app.sync

import android.os.Looper
import app.ble.BleCommandPacket
import app.ble.BleResultHelper
import app.ble.CommandHandler
import app.ble.HealthSyncCallback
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
import com.google.android.gms.internal.mlkit_vision_barcode.nb_2
import com.google.android.gms.internal.mlkit_vision_barcode.o1_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger

internal class RingSyncService {
    companion object {
        /**
         * LazyThreadSafetyMode.NONE skips locking, so the first access must come from one thread
         * or two instances can be created.
         */
        val lazyInstance by lazy(LazyThreadSafetyMode.NONE) { RingSyncService() }

        /** Runs the given work on the worker thread while a sync is active and the device is connected. */
        fun submitTask(
            service: RingSyncService,
            data: Any?,
            transform: (Any?) -> Any?,
            onResult: (Any?) -> Unit
        ) {
            // Work is dropped silently unless a sync is running and the device has not reported a
            // disconnect.
            if (service.syncActive && !service.disconnected) {
                // The count is raised before the task is queued, so finishSync sees the work as
                // outstanding from this point.
                service.pendingCount.incrementAndGet()
                service.executor.execute {
                    onResult.invoke(transform.invoke(data))
                }
            }
        }
    }

    /**
     * A single thread runs submitted tasks one at a time in submission order.
     */
    private val executor:ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()
    private val handler = android.os.Handler(Looper.getMainLooper())
    private val pendingCount = AtomicInteger(0)
    val syncTasks = LinkedHashSet<Any?>()
    private var device: Devices?=null
    private var user: User?=null
    private var activeType: Int? = null

    /**
     * Starts a history fetch for one data type; a call while a sync or queued work is in progress
     * is only logged and ignored.
     */
    fun startHistorySync(dataType: Int) {
        if (!RingConnectManager.ready) return
        if (syncActive || pendingCount.get() > 0) {
            l6_2.c(
                "RingSyncService",
                "测量结束：已有同步任务，跳过历史数据补取 type=$dataType activeType=${activeType ?: "all"}"
            )
            return
        }
        // Registers only once, so the same subscriber is not added to the bus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            AppUtils.registerEventBus(this)
        }

        device = UserSettingsStore.lazyInstance?.getBoundDevice()
        user = UserSettingsStore.lazyInstance?.getLoggedUser()
        activeType = dataType
        needsSync = false
        disconnected = false
        measuring = false
        // Flags are set before notifyChanged so observers see the new active state.
        syncActive = true
        DeviceSyncSession.notifyChanged()
        l6_2.c("RingSyncService", "测量结束：开始同步历史数据 type=$dataType")
        // Removing first keeps at most one pending timeout; the sync is given 60000 ms, or 60
        // seconds.
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(timeoutTask, 60000L)
        // The delegate returns the same callback instance every time, so the hasListener, add and
        // remove checks all refer to one object.
        val syncCallback by syncCallbackLazy
        val dispatcher = o1_2.a()
        // Added only if absent so repeated syncs do not register it twice.
        if (!dispatcher.hasListener(syncCallback)) {
            dispatcher.listeners.add(syncCallback)
        }
        val data = o1_2.a()
        // With no support menu, nothing is sent and no result callback is registered.
        RingBleDataManager.supportMenu?.let { menu ->
            menu.isActivityDataStaticTran2()
            val commands = mutableListOf<BleCommandPacket>()
            // Each supported type sends one read command and registers its matching result
            // handler. An unknown type, or one the ring does not support, adds nothing.
            when (dataType) {
                1 -> {
                    if (menu.isHr()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_HEART_RATE,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.heartRateCallback.value))
                    }
                }

                3 -> {
                    if (menu.isBloodOxy()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_BLOOD_OXYGEN,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.bloodOxygenCallback.value))
                    }
                }

                4 -> {
                    if (menu.isBloodPress()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_BLOOD_PRESSURE,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.bloodPressureCallback.value))
                    }
                }

                20 -> {
                    
                    if (menu.isActivityDataStaticTran2()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.activityCallback.value))
                    }
                }

                21 -> {
                    if (menu.isSleep()) {
                        // Sleep is the only type sent as GET_DEL_GET_DEL; all others use
                        // GET_GET_DEL.
                        commands += BleCommandPacket(
                            type = SendDataType.GET_DEL_GET_DEL,
                            key = BleKey.BLE_KEY_SLEEP,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.sleepCallback.value))
                    }
                }

                13 -> {
                    if (menu.isHrv()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_HRV,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.hrvCallback.value))
                    }
                }

                8 -> {
                    if (menu.isPressure()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_STRESS,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.stressCallback.value))
                    }
                }

                9 -> {
                    if (menu.isBloodSugar()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_BLOOD_SUGAR,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.bloodSugarCallback.value))
                    }
                }

                10 -> {
                    if (menu.isMuslimCountData()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_MUSLIM_COUNT,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.muslimCountCallback.value))
                    }
                }

                11 -> {
                    if (menu.isDataTypeTemperature()) {
                        commands += BleCommandPacket(
                            type = SendDataType.GET_GET_DEL,
                            key = BleKey.BLE_KEY_TEMPERATURE,
                            flag = BleKeyFlag.READ,
                            value = ByteArray(0),
                            false
                        )
                        BleResultHelper.getInstance()
                            .addCallback(CommandHandler(data.temperatureCallback.value))
                    }
                }
            }
            // An empty list is not enqueued, and the sync flags stay set until a disconnect event
            // or finishSync clears them.
            if (commands.isNotEmpty()) {
                RingBleDataManager.enqueueBatch(
                    SyncPayload(
                        entity = "Health Data Sync - $dataType",
                        cmd = commands
                    )
                )
            }
        }
    }

    private val handler2 = android.os.Handler(Looper.getMainLooper())
    var measureFlag = 0
    /**
     * One shared instance, so removeCallbacks can cancel the exact timeout posted earlier.
     */
    val timeoutTask=RingSyncTask(this,0)
    /**
     * Delivered on the main thread; status 0 is handled as a disconnect, and other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        if (event.status == 0) {
            handler.removeCallbacks(timeoutTask)
            val syncCallback by syncCallbackLazy
            val dispatcher = o1_2.a()
            if (dispatcher.hasListener(syncCallback)) {
                dispatcher.listeners.remove(syncCallback)
            }
            activeType = null
            disconnected = true
            measuring = false
            syncActive = false
            DeviceSyncSession.notifyChanged()
            // Passing null drops every pending callback and message on handler2, not just one
            // task.
            handler2.removeCallbacksAndMessages(null)
        }
    }

    private var measuring = false
    private var disconnected = false
    private var syncActive = false
    /**
     * Starts true and is cleared when a history sync begins.
     */
    private var needsSync = true

    /**
     * Completes only once all of these hold: the sync is active, the device is still connected,
     * measuring is set and no queued work remains.
     */
    fun finishSync() {
        if (!syncActive || disconnected || !measuring || pendingCount.get() != 0) return
        measuring = false
        syncActive = false
        // A non-null activeType marks a single-type fetch. That path stops here without saving a
        // sync time or posting completion events.
        if (activeType != null) {
            activeType = null
            DeviceSyncSession.notifyChanged()
            l6_2.c("RingSyncService", "测量结束：历史数据保存完成")
            return
        }
        val user2 =   user
        val device2 =   device
        if (user2 != null && device2 != null) {
            // The key joins user and device, e.g. userId 42 and mac AA:BB gives
            // "ble_sync_42_AA:BB". It is skipped if either is missing.
            UserSettingsStore.lazyInstance?.saveValue(System.currentTimeMillis(), "ble_sync_${(user2.userId)}_${(device2.macAddress)}")
        }
        DeviceSyncSession.notifyChanged()
        EventBus.getDefault().post(SyncCompletedEvent(measureFlag))
        FirmwareUpdater.checkFirmware()
        device2?.macAddress?.let { mac ->
            RingConnectManager.runOnMainThread(BluetoothActionTask(mac,1))
        }
        nb_2.a().onSyncFinished()
        EventBus.getDefault().post(EventBusBeans.SyncStatusEvent(1))
    }

    
        /**
         * Lazy per service, so each service owns exactly one HealthSyncCallback.
         */
        private val syncCallbackLazy = lazy { HealthSyncCallback(this) }
}
