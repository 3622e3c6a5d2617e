/*
 * Runs a health-data sync as a fixed chain of steps while a timed progress loop moves toward a
 * ceiling that each step raises. Each sync method checks a flag in syncBean. If the flag is set,
 * it registers a DeviceHandler that carries that step's callback with BleResultHelper, raises
 * targetProgress and sends the step's command byte; if not, it calls the next step. The order is
 * sleep, heart rate, blood pressure, blood oxygen, body temperature, breathing, sport, then
 * finishSync. handleMessage handles what-0 ticks: each one moves progress one step toward
 * targetProgress, reports new values to listeners and queues the next tick on handler until
 * progress reaches 100. The cancelled flag silences progress reports and makes finishSync end at
 * once instead of animating to 100.
 */
package app.sync2

import android.os.Message
import com.example.blesdk.bean.sync.HealthSyncBean
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ble2.BleResultHelper
import app.ble2.CommandHandler
import app.ble3.BleGattManager
import app.device.link.DeviceHandler
import app.device.link.SyncListener
import app.handler.CallbackHandler
import app.handler2.MessageHandler
import kotlin.LazyThreadSafetyMode

class SyncDataService : MessageHandler {

    companion object {

        private const val TAG = "SyncDataService"

        /**
         * LazyThreadSafetyMode.NONE does no locking, so the first read must come from one thread,
         * or two instances can be built.
         */
        val DEFAULT_LAZY = lazy(LazyThreadSafetyMode.NONE) { SyncDataService() }

        /**
         * Sets cancelled before telling listeners, so later ticks send no onSyncProgress and
         * finishSync ends at once; the argument goes to onSyncFail unchanged.
         */
        private fun notifyProgress(service: SyncDataService, progress: Int) {
            service.cancelled = true
            service.listeners.forEach {
                it.onSyncFail(progress)
            }
        }

    }

    /**
     * Shown value from 0 to 100: handleMessage raises it one step per tick and resets it to 0 when
     * it reaches 100.
     */
    var progress = 0

    /**
     * Each step raises this ceiling (30, 40, 50, 60, 70, 80, 99); finishSync sets it to 100, which
     * also shortens the tick delay to 40 ms.
     */
    private var targetProgress = 0

    /** Reports a failed sync step to the listeners (see the companion's notifyProgress). */
    fun notifyProgress(progress: Int) = notifyProgress(this, progress)

    /**
     * Holds the highest value already reported, so a tick that leaves progress parked at its
     * ceiling reports nothing.
     */
    private var lastNotifiedProgress = 0

    /**
     * Queues the what-0 ticks; finishSync and the 100 case in handleMessage clear it with
     * removeCallbacksAndMessages(null).
     */
    val handler by lazy {// 进度更新
        CallbackHandler(this)
    }

    var syncBean: HealthSyncBean? = null

    /**
     * heartRateLazy and quaternaryHandler use by-delegation and give the callback itself, while
     * the other step fields hold a Lazy and are read through value.
     */
    private val heartRateLazy by lazy {
        HeartRateSyncCallback(this@SyncDataService)
    }

    private val bloodPressureLazy = lazy {
        BloodPressureSyncCallback(this@SyncDataService)
    }

    private val bloodOxyLazy = lazy { BloodOxygenSyncCallback(this@SyncDataService) }

    private val bodyTempLazy = lazy { TemperatureSyncCallback(this@SyncDataService) }

    private val breatheLazy = lazy { BreatheSyncCallback(this@SyncDataService) }

    private val sportLazy = lazy { SportSyncCallback2(this@SyncDataService) }

    val tertiaryHandler = lazy { StepSyncCallback2(this@SyncDataService) }

    private val quaternaryHandler by lazy { SleepSyncCallback2(this@SyncDataService) }

    val listeners: MutableList<SyncListener> by lazy {
        ArrayList()
    }

    // The start-of-sync (0xA0) reply callback and the counters under the names SyncService sets.
    val bleDataCallback by lazy { StartSyncCallback(this) }
    /**
     * Each alias reads and writes the named backing field through a property reference, so
     * progressLimit = 40 has the same effect as targetProgress = 40.
     */
    var progressLimit by this::targetProgress
    var packetCount by this::lastNotifiedProgress
    var syncIndex by this::progress
    var completed by this::cancelled

    /**
     * When cancelled, no progress was reported, so listeners get 100 and finish at once; otherwise
     * the tick loop climbs to 100 and fires onSyncFinish itself.
     */
    fun finishSync() {
        if (cancelled) {
            handler.removeCallbacksAndMessages(null)
            listeners.forEach {
                it.onSyncProgress(100)
                it.onSyncFinish()
            }
        } else {
            targetProgress = 100
        }
    }

    /**
     * Set true by notifyProgress; the completed alias is the only other writer.
     */
    private var cancelled = false

    /**
     * With a null syncBean the apply block is skipped, so the chain stops at this step and never
     * reaches finishSync.
     */
    fun syncBloodOxygen() {
        syncBean?.apply {
            if (isHasBloodOxyData) {
                l6_2.b(l6_2.d, TAG, "开始同步血氧数据")
                val callback = bloodOxyLazy.value
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                targetProgress = 60
                // useCommandHandler picks the transport: CommandHandler gets the byte with an
                // empty payload, and BleResultHelper gets the bare byte.
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-91).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-91).toByte())
                }
            } else {
                l6_2.b(l6_2.d, TAG, "没有需要同步的血氧数据...")
                syncBodyTemp()
            }
        }
    }

    fun syncBloodPressure() {
        syncBean?.apply {
            if (isHasBloodPressData) {
                l6_2.b(l6_2.d, TAG, "开始同步血压数据")
                val callback = bloodPressureLazy.value
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                targetProgress = 50
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-92).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-92).toByte())
                }
            } else {
                l6_2.b(l6_2.d, TAG, "没有需要同步的血压数据...")
                syncBloodOxygen()
            }
        }
    }

    fun syncBreathe() {
        syncBean?.apply {
            if (isHasBreatheData) {
                l6_2.b(l6_2.d, TAG, "开始同步呼吸数据")
                val callback = breatheLazy.value
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                targetProgress = 80
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-89).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-89).toByte())
                }
            } else {
                l6_2.b(l6_2.d, TAG, "没有需要同步的呼吸数据...")
                syncSport()
            }
        }
    }

    fun syncBodyTemp() {
        syncBean?.apply {
            if (isHasBodyTempData) {
                l6_2.b(l6_2.d, TAG, "开始同步体温数据")
                val callback = bodyTempLazy.value
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                targetProgress = 70
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-90).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-90).toByte())
                }
            } else {
                l6_2.b(l6_2.d, TAG, "没有需要同步的体温数据...")
                syncBreathe()
            }
        }
    }

    fun syncHeartRate() {
        syncBean?.apply {
            if (isHasHrData) {
                l6_2.b(l6_2.d, TAG, "开始同步心率数据")
                val callback = heartRateLazy
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                targetProgress = 40
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-93).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-93).toByte())
                }
            } else {
                l6_2.b(l6_2.d, TAG, "没有需要同步的心率数据...")
                syncBloodPressure()
            }
        }
    }

    /**
     * This is the first step of the chain. Example: with no sleep data but heart-rate data
     * present, it goes on to syncHeartRate, which sets the ceiling to 40, so the bar climbs from 0
     * to 40 in about 4 s.
     */
    fun syncSleep() {
        syncBean?.apply {
            if (isHasSleepData) {
                l6_2.b(l6_2.d, TAG, "开始同步睡眠数据")
                val callback = quaternaryHandler
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                targetProgress = 30
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-94).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-94).toByte())
                }
            } else {
                l6_2.b(l6_2.d, TAG, "没有需要同步的睡眠数据...")
                syncHeartRate()
            }
        }
    }

    fun syncSport() {
        syncBean?.apply {
            if (isHasSportData) {
                l6_2.b(l6_2.d, TAG, "开始同步运动数据")
                val callback = sportLazy.value
                val resultHelper = BleResultHelper.getInstance()
                val deviceHandler = DeviceHandler()
                deviceHandler.handler = CallbackHandler(deviceHandler)
                deviceHandler.callback = callback
                resultHelper.addCallback(deviceHandler)
                // A ceiling of 99 leaves the last point for finishSync, which moves it to 100.
                targetProgress = 99
                if (BleGattManager.getInstance().useCommandHandler) {
                    CommandHandler.getInstance().sendCommand((-88).toByte(), ByteArray(0))
                } else {
                    BleResultHelper.getInstance().sendCommand((-88).toByte())
                }
            } else {
                // With no sport data this ends the chain directly.
                l6_2.b(l6_2.d, TAG, "没有需要同步的运动数据，结束同步")
                finishSync()
            }
        }
    }

    override fun handleMessage(message: Message) {
        // Only what 0 is handled; other message codes are ignored.
        when (message.what) {
            0 -> {
                // Each tick adds at most 1. Example: with a ceiling of 30, starting from 0,
                // progress reaches 30 after 30 ticks of 100 ms, about 3 s, then stays there until
                // the next step raises the ceiling.
                if (progress < targetProgress) {
                    progress++
                }

                // No reports are sent once cancelled, and only values not yet sent are reported.
                if (!cancelled && progress > lastNotifiedProgress) {
                    listeners.forEach {
                        it.onSyncProgress(progress)
                    }
                    lastNotifiedProgress = progress
                }

                // The next tick is queued even while progress is parked at its ceiling, so the
                // loop keeps checking for a raised targetProgress. Example: from 99, once
                // finishSync sets 100, one 40 ms tick reaches 100.
                if (targetProgress == 100) {// 最后阶段每 40ms 增加 1
                    handler.sendEmptyMessageDelayed(0, 40)
                } else {
                    // 进度条每 100ms 增加 1
                    handler.sendEmptyMessageDelayed(0, 100)
                }
                // This check runs after the next tick is queued, so removeCallbacksAndMessages
                // also drops that tick and the loop ends. progress and lastNotifiedProgress return
                // to 0, while targetProgress stays at 100.
                if (progress == 100) {
                    progress = 0
                    lastNotifiedProgress = 0
                    handler.removeCallbacksAndMessages(null)
                    listeners.forEach {
                        it.onSyncFinish()
                    }
                }
            }
        }
    }
}
