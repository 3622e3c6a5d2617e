/*
 * Runs one step of a ring sync or firmware download flow, chosen by kind and bound to a session by
 * requestId. Kind 0 starts a health data sync when the session is still active and the connection
 * and sync service are idle: it stores the bound device and user on the sync service, resets its
 * state, registers listeners and enqueues one batch of read commands for the data types the
 * support menu reports. Kind 1 cancels the session, kind 2 runs the next queued step or, on an
 * empty queue, starts the sync or a workout status read, and other kinds report a firmware
 * download failure.
 */
package app.sync

import app.ble.BleCommandPacket
import app.ble2.BleResultHelper
import app.ble.CommandHandler
import app.ble.MessageDispatcher
import app.ble.RingBleDataManager
import app.ble.SyncPayload
import org.greenrobot.eventbus.EventBus
import function.ObjectProvider
import com.example.blesdk.blering.BleKey
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.utils.AppUtils
import com.example.test.utils.SupportMenuChecker
import com.example.test.utils.UserSettingsStore

class BleSyncTask(
    val requestId: Int,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val id = requestId
                val syncing = DeviceSyncSession.syncing
                // A task whose requestId is no longer the active session returns here with nothing
                // changed.
                if (!DeviceSyncSession.isActive(id)) return
                // The syncing flag is cleared before the readiness checks, so it ends up off even
                // when no sync is started.
                DeviceSyncSession.syncing = false
                val syncService = RingSyncService.lazyInstance
                val showErrors = DeviceSyncSession.showErrors
                // Setup runs only when the ring manager is ready, no sync is active on the service
                // and its pending count is zero or less; otherwise control goes straight to
                // notifyChanged.
                if (RingConnectManager.ready && !syncService.syncActive && syncService.pendingCount.get() <= 0) {
                    // The labeled block lets a missing store, device or user end setup early while
                    // still reaching the notifyChanged call after it.
                    run sync@{
                        // Creates the shared settings store on first use, before the bound device
                        // is read from it.
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        val deviceStore = UserSettingsStore.instance ?: return@sync
                        // Without a bound device no sync starts and the service is left untouched.
                        val device = deviceStore.boundDevice ?: return@sync
                        syncService.device = device
                        if (UserSettingsStore.instance == null) {
                            synchronized(UserSettingsStore::class.java) {
                                UserSettingsStore.instance = UserSettingsStore()
                            }
                        }
                        val userStore = UserSettingsStore.instance ?: return@sync
                        // A missing logged-in user stops setup here, after syncService.device has
                        // already been assigned.
                        val user = userStore.loggedUser ?: return@sync
                        syncService.user = user
                        val eventBus = EventBus.getDefault()
                        // The registration check runs while holding the EventBus instance's lock,
                        // and the service is registered only when the check finds it absent.
                        val containsKey = synchronized(eventBus) {
                            eventBus.isRegistered(syncService)
                        }
                        if (!containsKey) {
                            AppUtils.registerEventBus(syncService)
                        }
                        // The session's showErrors value becomes needsSync, and requestId is
                        // stored as measureFlag.
                        syncService.needsSync = showErrors
                        syncService.activeType = null
                        syncService.measureFlag = id
                        syncService.detectingHr = false
                        // syncActive is set before notifyChanged so observers see the sync
                        // running, and it makes a later kind 0 task fail the idle check above.
                        syncService.syncActive = true
                        DeviceSyncSession.notifyChanged()
                        syncService.disconnected = false
                        // Clears any tasks left over from an earlier sync before new commands are
                        // queued.
                        syncService.syncTasks.clear()
                        val syncCallback = syncService.syncCallbackLazy.value
                        val dispatcher = MessageDispatcher.sharedSlot.value
                        // The sync callback is added to the shared dispatcher's listeners only if
                        // absent, so repeated syncs do not register it twice.
                        if (!dispatcher.listeners.contains(syncCallback)) {
                            dispatcher.listeners.add(syncCallback)
                        }
                        val messageDispatcher = MessageDispatcher.sharedSlot.value
                        val manager = RingBleDataManager
                        val supportMenu = RingBleDataManager.supportMenu
                        // Without a support menu no batch is enqueued, and the state set above is
                        // kept as it is.
                        if (supportMenu != null) {
                            supportMenu.isActivityDataStaticTran2()
                            val packets = ArrayList<BleCommandPacket>()
                            // For each supported data type its handler is added to BleResultHelper
                            // first and its read packet second, so every handler is registered
                            // before the batch is enqueued.
                            if (supportMenu.isActivityDataStaticTran2()) {
                                val activityDayHelper = messageDispatcher.activityDayHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(activityDayHelper))
                                // Every packet in this batch is a READ with an empty payload and
                                // false as its last argument.
                                val commandPacket = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_ACTIVITY_CURRENT_DAY,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket)
                            }
                            if (supportMenu.isSleep()) {
                                val sleepDataHelper = messageDispatcher.sleepHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(sleepDataHelper))
                                // Sleep is the only request here sent with GET_DEL_GET_DEL; every
                                // other packet uses GET_GET_DEL.
                                val commandPacket2 = BleCommandPacket(
                                    SendDataType.GET_DEL_GET_DEL,
                                    BleKey.BLE_KEY_SLEEP,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket2)
                            }
                            if (supportMenu.isHr()) {
                                val generalDataHelper = messageDispatcher.heartRateHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(generalDataHelper))
                                val commandPacket3 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_HEART_RATE,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket3)
                            }
                            if (supportMenu.isHrv()) {
                                val hrvDataHelper = messageDispatcher.hrvHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(hrvDataHelper))
                                val commandPacket4 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_HRV,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket4)
                            }
                            if (supportMenu.isBloodOxy()) {
                                val oxyDataHelper = messageDispatcher.bloodOxygenHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(oxyDataHelper))
                                val commandPacket5 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_BLOOD_OXYGEN,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket5)
                            }
                            if (supportMenu.isBloodPress()) {
                                val pressDataHelper = messageDispatcher.bloodPressureHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(pressDataHelper))
                                val commandPacket6 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_BLOOD_PRESSURE,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket6)
                            }
                            if (supportMenu.isPressure()) {
                                val stressDataHelper = messageDispatcher.stressHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(stressDataHelper))
                                val commandPacket7 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_STRESS,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket7)
                            }
                            if (supportMenu.isBloodSugar()) {
                                val sugarDataHelper = messageDispatcher.bloodSugarHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(sugarDataHelper))
                                val commandPacket8 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_BLOOD_SUGAR,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket8)
                            }
                            if (supportMenu.isMuslimCountData()) {
                                val tasbeehDataHelper = messageDispatcher.muslimCountHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(tasbeehDataHelper))
                                val commandPacket9 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_MUSLIM_COUNT,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket9)
                            }
                            if (supportMenu.isDataTypeTemperature()) {
                                val temperatureDataHelper = messageDispatcher.temperatureHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(temperatureDataHelper))
                                val commandPacket10 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_TEMPERATURE,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket10)
                            }
                            if (supportMenu.isStep()) {
                                val activityDataHelper = messageDispatcher.stepHandler.value
                                BleResultHelper.getInstance().addCallback(CommandHandler(activityDataHelper))
                                val commandPacket11 = BleCommandPacket(
                                    SendDataType.GET_GET_DEL,
                                    BleKey.BLE_KEY_ACTIVITY,
                                    BleKeyFlag.READ,
                                    ByteArray(0),
                                    false
                                )
                                packets.add(commandPacket11)
                            }
                            // All packets are enqueued as one batch labelled "Health Data Sync",
                            // and the list is enqueued even when no type was supported and it is
                            // empty.
                            manager.enqueueBatch(SyncPayload("Health Data Sync", packets))
                        }
                    }
                }
                // Reached on every path past the session check, whether or not a sync was started.
                DeviceSyncSession.notifyChanged()
            }
            1 -> {
                val syncing = DeviceSyncSession.syncing
                // Cancels only while requestId is still the active session; otherwise the task
                // does nothing.
                if (DeviceSyncSession.isActive(requestId)) {
                    DeviceSyncSession.cancelSession(requestId)
                }
            }
            2 -> {
                val syncing = DeviceSyncSession.syncing
                if (!DeviceSyncSession.isActive(requestId)) return
                val queue = DeviceSyncSession.taskQueue
                // Queued steps run one per task in front-to-back order, and only an empty queue
                // moves on to starting the sync.
                if (queue.isEmpty()) {
                    // RingConfigurationEvent is posted only when useFallback is false, and setting
                    // the flag stops later tasks from posting it again until it is cleared.
                    if (!DeviceSyncSession.useFallback) {
                        DeviceSyncSession.useFallback = true
                        EventBus.getDefault().post(RingConfigurationEvent())
                    }
                    // The session is checked again after the event is posted, before any sync work
                    // starts.
                    if (DeviceSyncSession.isActive(requestId)) {
                        SupportMenuChecker.lazyInstance
                        val supportMenu = AppUtils.getAppConfig().supportMenu
                        // A ring without a menu or without new sport support goes straight to the
                        // health sync: cancel and sport state are reset and a kind 0 task with the
                        // same requestId is posted to the main handler.
                        if (supportMenu == null || !supportMenu.isNewSport()) {
                            DeviceSyncSession.cancelled = false
                            DeviceSyncSession.pendingSport = null
                            DeviceSyncSession.clearPending()
                            DeviceSyncSession.mainHandler.post(BleSyncTask(requestId, 0))
                        } else {
                            // Otherwise the workout state is read first: the callback becomes the
                            // session's command along with CommandTask(requestId, 6), it is added
                            // as a BleResultHelper handler, and a READ of the workout control key
                            // goes out with GET_ACK.
                            val sportStatusCallback = SportStatusCallback(requestId)
                            DeviceSyncSession.startCommand(sportStatusCallback, requestId, CommandTask(requestId, 6))
                            BleResultHelper.getInstance().addCallback(CommandHandler(sportStatusCallback))
                            RingBleDataManager.send(BleKey.BLE_KEY_APP_WORKOUT_CONTROL, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
                        }
                    }
                } else {
                    (queue.removeFirst() as ObjectProvider).invoke()
                }
            }
            3 -> {
                // A failure is reported only when requestId matches FirmwareUpdater's current
                // session; this and the fallback branch pass the same string resource and differ
                // only in the message text.
                if (requestId == FirmwareUpdater.sessionId) {
                    FirmwareUpdater.instance.fail(R.string.str_download_fail, "固件下载已暂停")
                }
            }
            else -> {
                if (requestId == FirmwareUpdater.sessionId) {
                    FirmwareUpdater.instance.fail(R.string.str_download_fail, "固件下载任务未启动")
                }
            }
        }
    }
}
