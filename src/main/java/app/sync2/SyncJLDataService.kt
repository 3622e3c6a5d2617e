/*
 * Runs a staged health-data sync with a watch. Each start method registers one result callback
 * with BleResultHelper and sets a progress cap, rising from 20 for steps to 99 for sport. It then
 * queues a command byte with an empty payload on CommandQueue when BleGattManager reports a
 * connection, or passes the same byte to notifyFlag7 when it does not. Separately, a what=0
 * message ticker started by startStepSync moves syncProgress one point per tick toward the cap and
 * reports each new value to listeners. finishSync either lifts the cap to 100 so the ticker runs
 * out, or ends at once after a reported failure.
 */
package app.sync2

import android.os.Message
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.ble3.BleGattManager
import app.device.link.DeviceHandler
import app.device.link.SyncListener
import app.handler.CallbackHandler
import app.handler2.MessageHandler
import app.sync.SyncCallbackImpl
import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.google.android.gms.internal.mlkit_vision_common.l6_2

/**
 * JL 设备数据同步
 */
class SyncJLDataService : MessageHandler {

    companion object {
        private const val TAG = "SyncJLDataService"

        /**
         * LazyThreadSafetyMode.NONE takes no lock, so the first access must happen on one thread;
         * otherwise two threads could each build an instance.
         */
        val INSTANCE: SyncJLDataService by lazy(LazyThreadSafetyMode.NONE) { SyncJLDataService() }

        /** The shared instance, as its callers reach it. */
        @JvmStatic
        fun getInstance(): SyncJLDataService = INSTANCE

        // The sync callbacks step a given service on through these.
        @JvmStatic fun notifyListenersProgress(service: SyncJLDataService, progress: Int) = service.notifyListenersProgress(progress)
        @JvmStatic fun startSportSync(service: SyncJLDataService) = service.startSportSync()
        @JvmStatic fun startBloodPressureSync(service: SyncJLDataService) = service.startBloodPressureSync()
        @JvmStatic fun startTemperatureSync(service: SyncJLDataService) = service.startTemperatureSync()
        @JvmStatic fun startGlucoseSync(service: SyncJLDataService) = service.startGlucoseSync()
        @JvmStatic fun startHrvSync(service: SyncJLDataService) = service.startHrvSync()
        @JvmStatic fun startMuslimSync(service: SyncJLDataService) = service.startMuslimSync()
        @JvmStatic fun finishSync(service: SyncJLDataService) = service.finishSync()
    }

    /**
     * Highest progress already sent to listeners. handleMessage reports only values above it, so
     * each percentage is delivered once. It goes back to 0 when a normal step sync starts or when
     * the ticker reaches 100.
     */
    private var lastNotifiedProgress = 0
    /**
     * When true, startStepSync only registers its callback, sets the cap and sends the step
     * command. It leaves the ticker, the counters and the finished flag untouched.
     */
    var isActivityStaticTran = false
    private var supportSleep2 = false
    private var reservedFlag = false
    private var spareFlag = false
    /**
     * Gates startTemperatureSync: when false, that step is skipped and stress sync starts instead.
     * It is also written through isTempSync.
     */
    private var temperatureEnabled = false

    /**
     * Cleared by startMuslimSync each time the Muslim-count step begins.
     */
    @JvmField
    var muslimSyncPending = false
    /**
     * Progress shown to listeners, from 0 to 100. handleMessage raises it by one per tick while it
     * is below targetProgress, and it is reset to 0 once it reaches 100.
     */
    @JvmField
    var syncProgress = 0
    /**
     * Cap for syncProgress, set by each start method. It is assigned rather than raised, so a cap
     * below the current progress does not move syncProgress back; it only stops the climb until a
     * higher cap arrives. A value of 100 also shortens the tick interval.
     */
    private var targetProgress = 0
    /**
     * Set by notifyListenersProgress and cleared when a normal step sync starts. While it is true
     * the ticker sends no progress reports, and finishSync ends the sync at once instead of
     * waiting for the ticker to reach 100.
     */
    private var finished = false

    /**
     * Carries the what=0 progress ticks. startStepSync posts the first one and handleMessage
     * reposts each next one. finishSync, or reaching 100, removes them all.
     */
    val messageHandler by lazy { CallbackHandler(this) }
    /**
     * Emptied when each sleep sync starts, so it only holds records from the current run.
     */
    val sleepRecords by lazy { ArrayList<JLSleepSyncBean>() }
    val pendingRecords by lazy { ArrayList<Any>() }
    private val cachedRecords by lazy { ArrayList<Any>() }
    val listeners by lazy { ArrayList<SyncListener>() }

    // The names SyncService sets before a sync starts: the device's capability flags, the
    // today's-steps (0x97) reply callback, and the progress counters under their other names.
    var staticStepNum = false
    var isSportRecordMinute = false
    var isLegacy = false
    var isTempSync by this::temperatureEnabled
    var isSynHand = false
    val stepDataList get() = pendingRecords
    val recordList get() = cachedRecords
    val bleDataCallback by lazy { Step2SyncCallback(this) }
    /**
     * Property delegation makes these aliases share storage with the private fields. For example,
     * writing progressLimit = 100 sets targetProgress, and packetCount, syncIndex and completed
     * work the same way.
     */
    var progressLimit by this::targetProgress
    var packetCount by this::lastNotifiedProgress
    var syncIndex by this::syncProgress
    var completed by this::finished
    private val unusedCallback by lazy { JlBaseSyncCallback(this) }
    private val stepCallback by lazy { StepSyncCallback(this) }
    private val sleepCallback by lazy { SleepSyncCallback(this) }
    private val heartRateCallback by lazy { JlHeartRateSyncCallback(this) }
    private val bloodPressureCallback by lazy { JlBloodPressureSyncCallback(this) }
    private val bloodOxygenCallback by lazy { BloodOxygenSyncCallback2(this) }
    private val muslimCallback by lazy { MuslimSyncCallback(this) }
    private val temperatureCallback by lazy { BodyTempSyncCallback(this) }
    private val glucoseCallback by lazy { BloodSugarSyncCallback(this) }
    private val stressCallback by lazy { PressureSyncCallback(this) }
    private val hrvCallback by lazy { BloodPressureDataCallback(this) }
    private val sportCallback by lazy { SportSyncCallback(this) }

    @JvmField
    var bloodPressureSupported = true

    /**
     * Groups records into one StepSyncBean per run of equal consecutive dates, each with hourly
     * items and summed totals. A date that reappears after a different date opens a new bean.
     * Example: (d1, hour 8, 100 steps), (d1, hour 9, 50), (d2, hour 7, 30) gives a d1 bean with
     * 150 steps and 2 items, and a d2 bean with 30 steps and 1 item. Null or empty input yields an
     * empty list.
     */
    fun buildStepSyncBeans(syncBeans: List<JLStepSyncBean>?): ArrayList<StepSyncBean> {
        val beanList = ArrayList<StepSyncBean>()
        if (!syncBeans.isNullOrEmpty()) {
            // Each day bean takes its time from the first record of that day.
            var currentBean = StepSyncBean().apply { time = syncBeans[0].time }
            var currentDate = syncBeans[0].date
            currentBean.date = currentDate
            var hourlyBeans = ArrayList<StepItemBean>()
            // 第一条记录同样计入当天的小时数据
            syncBeans[0].hour?.toIntOrNull()?.let { firstHour ->
                hourlyBeans.add(StepItemBean().apply {
                    index = firstHour
                    steps = syncBeans[0].steps
                    calorie = syncBeans[0].calorie
                    distance = syncBeans[0].distance
                })
            }
            // The totals start from the first record even when its hour could not be parsed into
            // an item. In that case the day's totals can exceed the sum of its items.
            var dailySteps = syncBeans[0].steps
            var dailyCalorie = syncBeans[0].calorie
            var dailyDistance = syncBeans[0].distance
            for (i in 1 until syncBeans.size) {
                val jlBean = syncBeans[i]
                // A date change closes the current day by storing its totals and items. A fresh
                // bean, item list and set of totals then start from this record.
                if (jlBean.date != currentDate) {
                    currentDate = jlBean.date
                    currentBean.totalSteps = dailySteps
                    currentBean.totalCalorie = dailyCalorie
                    currentBean.totalDistance = dailyDistance
                    currentBean.items = hourlyBeans
                    currentBean.itemCount = hourlyBeans.size
                    beanList.add(currentBean)
                    currentBean = StepSyncBean().apply { date = currentDate; time = jlBean.time }
                    hourlyBeans = ArrayList()
                    val stepItemBean = StepItemBean()
                    stepItemBean.index = jlBean.hour.toInt()
                    stepItemBean.steps = jlBean.steps
                    stepItemBean.calorie = jlBean.calorie
                    stepItemBean.distance = jlBean.distance
                    hourlyBeans.add(stepItemBean)
                    dailyCalorie = jlBean.calorie
                    dailyDistance = jlBean.distance
                    dailySteps = jlBean.steps
                } else {
                    val stepItemBean = StepItemBean()
                    stepItemBean.index = jlBean.hour.toInt()
                    stepItemBean.steps = jlBean.steps
                    stepItemBean.calorie = jlBean.calorie
                    stepItemBean.distance = jlBean.distance
                    hourlyBeans.add(stepItemBean)
                    dailySteps += jlBean.steps
                    dailyCalorie += jlBean.calorie
                    dailyDistance += jlBean.distance
                }
            }
            // The last day is never closed inside the loop, so it is completed and added here.
            currentBean.totalSteps = dailySteps
            currentBean.totalCalorie = dailyCalorie
            currentBean.totalDistance = dailyDistance
            currentBean.items = hourlyBeans
            currentBean.itemCount = hourlyBeans.size
            beanList.add(currentBean)
        }
        return beanList
    }

    /**
     * Despite its name it reports failure: it marks the sync finished, which silences further
     * ticker reports, and passes the value to onSyncFail on every listener. Every listener must be
     * a SyncCallbackImpl, or the cast throws ClassCastException.
     */
    fun notifyListenersProgress(progress: Int) {
        finished = true
        for (listener in listeners) {
            (listener as SyncCallbackImpl).onSyncFail(progress)
        }
    }

    /**
     * Only the branch where isActivityStaticTran is false starts the progress ticker and resets
     * the counters and the finished flag.
     */
    fun startStepSync() {
        if (isActivityStaticTran) {
            l6_2.b(l6_2.d, TAG, "开始同步步数数据 isActivityDataStaticTran2")
            // Inside apply, this refers to the new DeviceHandler, so the CallbackHandler is built
            // around that handler, not around the service. Every start method uses the same
            // pattern.
            BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = stepCallback })
            targetProgress = 20
            // With a connection, the command byte goes out through CommandQueue with an empty
            // payload. Without one, the same byte is passed to notifyFlag7 instead.
            if (BleGattManager.getInstance().connected) {
                CommandQueue.getInstance().sendCommand((-60).toByte(), byteArrayOf())
            } else {
                BleResultHelper.getInstance().notifyFlag7((-60).toByte())
            }
        } else {
            l6_2.b(l6_2.d, TAG, "开始同步步数数据")
            BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = stepCallback })
            // Posts the first tick immediately; from then on handleMessage keeps the ticker going.
            messageHandler.sendEmptyMessage(0)
            targetProgress = 20
            lastNotifiedProgress = 0
            syncProgress = 0
            finished = false
            if (BleGattManager.getInstance().connected) {
                CommandQueue.getInstance().sendCommand((-60).toByte(), byteArrayOf())
            } else {
                BleResultHelper.getInstance().notifyFlag7((-60).toByte())
            }
        }
    }

    fun startSleepSync() {
        l6_2.b(l6_2.d, TAG, "开始同步睡眠数据")
        sleepRecords.clear()
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = sleepCallback })
        targetProgress = 30
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-66).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-66).toByte())
        }
    }

    fun startHeartRateSync() {
        l6_2.b(l6_2.d, TAG, "开始同步心率数据")
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = heartRateCallback })

        targetProgress = 40
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-62).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-62).toByte())
        }
    }

    /**
     * 99 is the highest cap any start method sets; only finishSync lifts it to 100.
     */
    fun startSportSync() {
        l6_2.b(l6_2.d, TAG, "开始同步运动数据")
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = sportCallback })
        targetProgress = 99
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-83).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-83).toByte())
        }
    }

    /**
     * When blood pressure is unsupported, progress jumps straight to 50 and the chain moves on to
     * blood oxygen. Its cap of 60 lets the next tick move progress to 51.
     */
    fun startBloodPressureSync() {
        if (!bloodPressureSupported) {
            l6_2.b(l6_2.d, TAG, "设备不支持血压，跳过血压同步")
            syncProgress = 50
            startBloodOxygenSync()
        } else {
            l6_2.b(l6_2.d, TAG, "开始同步血压数据")
            BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = bloodPressureCallback })

            targetProgress = 50
            if (BleGattManager.getInstance().connected) {
                CommandQueue.getInstance().sendCommand((-64).toByte(), byteArrayOf())
            } else {
                BleResultHelper.getInstance().notifyFlag7((-64).toByte())
            }
        }
    }

    fun startBloodOxygenSync() {
        l6_2.b(l6_2.d, TAG, "开始同步血氧数据")
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = bloodOxygenCallback })
        targetProgress = 60
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-70).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-70).toByte())
        }
    }

    /**
     * With temperature disabled this step is skipped and stress sync starts directly, which sets
     * the cap to 80.
     */
    fun startTemperatureSync() {
        if (temperatureEnabled) {
            l6_2.b(l6_2.d, TAG, "开始同步体温数据")
            BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = temperatureCallback })

            targetProgress = 70
            if (BleGattManager.getInstance().connected) {
                CommandQueue.getInstance().sendCommand((-68).toByte(), byteArrayOf())
            } else {
                BleResultHelper.getInstance().notifyFlag7((-68).toByte())
            }
        } else {
            startStressSync()
        }
    }

    fun startStressSync() {
        l6_2.b(l6_2.d, TAG, "开始同步压力数据")
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = stressCallback })

        targetProgress = 80
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-74).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-74).toByte())
        }
    }

    fun startGlucoseSync() {
        l6_2.b(l6_2.d, TAG, "开始同步血糖数据")
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = glucoseCallback })

        // Uses the same cap of 70 as temperature, so progress cannot pass 70 while this step sets
        // the cap.
        targetProgress = 70
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-112).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-112).toByte())
        }
    }

    fun startHrvSync() {
        l6_2.b(l6_2.d, TAG, "开始同步HRV数据")
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = hrvCallback })
        targetProgress = 80
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-72).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-72).toByte())
        }
    }

    fun startMuslimSync() {
        l6_2.b(l6_2.d, TAG, "开始同步Muslim计数数据")
        muslimSyncPending = false
        BleResultHelper.getInstance().addCallback(DeviceHandler().apply { this.handler = CallbackHandler(this); this.callback = muslimCallback })
        targetProgress = 90
        if (BleGattManager.getInstance().connected) {
            CommandQueue.getInstance().sendCommand((-110).toByte(), byteArrayOf())
        } else {
            BleResultHelper.getInstance().notifyFlag7((-110).toByte())
        }
    }

    /**
     * When a failure was already reported, the ticker is cancelled and listeners get 100 and
     * onSyncFinish right away. Otherwise the cap becomes 100 and the ticker finishes on its own.
     * Example: from syncProgress 92 it takes eight more 40 ms ticks, about 320 ms, to reach 100.
     */
    fun finishSync() {
        l6_2.b(l6_2.d, TAG, "onFinish $finished currentMaxPro $targetProgress")
        if (finished) {
            messageHandler.removeCallbacksAndMessages(null)
            for (listener in listeners) {
                listener.onSyncProgress(100)
                listener.onSyncFinish()
            }
        } else {
            targetProgress = 100
        }
    }

    override fun handleMessage(message: Message) {
        if (message.what == 0) {
            // Capped increment: with syncProgress 59 and a cap of 60 the tick gives 60. Further
            // ticks leave it at 60 until a later step raises the cap.
            if (syncProgress < targetProgress) syncProgress++
            l6_2.b(l6_2.d, TAG, "onSyncProgressChange $syncProgress")
            if (!finished) {
                if (syncProgress > lastNotifiedProgress) {
                    for (listener in listeners) {
                        listener.onSyncProgress(syncProgress)
                    }
                    lastNotifiedProgress = syncProgress
                }
            }


            // Once the cap is 100, ticks speed up from 100 ms to 40 ms so the remaining points run
            // out quickly.
            if (targetProgress == 100) {
                messageHandler.sendEmptyMessageDelayed(0, 40)
            } else {
                messageHandler.sendEmptyMessageDelayed(0, 100)
            }



            // Because this check follows the repost, removeCallbacksAndMessages also cancels the
            // tick just queued, which stops the ticker. The counters go back to 0 so the next sync
            // counts from the start.
            if (syncProgress == 100) {
                syncProgress = 0
                lastNotifiedProgress = 0
                messageHandler.removeCallbacksAndMessages(null)
                for (listener in listeners) {
                    listener.onSyncFinish()
                }
            }
        }
    }


}
