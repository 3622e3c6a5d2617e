/*
 * Runs one health-data sync with the device as a fixed chain of request stages plus a simulated
 * progress counter. startSync registers StartSyncCallback and starts the ticks; its reply stores
 * syncBean, and each stage method then registers its callback, sets target and sends one request,
 * while that callback's reply or error calls the next stage. Ticks raise progress toward target
 * and report it to the listeners in callbacks, and finish ends the run either at once after an
 * error or by letting the ticks reach 100.
 */
package com.example.blesdk.service

import android.os.Message
import app.device.link.DeviceHandler
import sync.SyncListener
import com.example.baselibrary.utils.WeakHandler
import com.example.blesdk.bean.sync.HealthSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import settings.AppSettings
import app.handler2.MessageHandler
import app.ble2.BleResultHelper
import app.ble2.CommandHandler

/**
 * Desc:同步数据服务
 */
class SyncDataService : MessageHandler {

    val TAG = "SyncDataService"
    //同步进度
    var progress = 0
    //同步最大进度
    var target = 0
    //同步主动取消标识
    var cancelled = false
    //同步异常标识
    private var failed = false

    //当前同步的队列类型
    var syncBean: HealthSyncBean? = null

    /**
     * Highest value already passed to onSyncProgress; stops a value from being reported twice,
     * e.g. when a callback sets progress to a stage value the ticks already reported.
     */
    private var lastReportedProgress = 0

    private val weakHandler by lazy {
        WeakHandler(this)
    }

    private val dataCallback by lazy {
        StartSyncCallback(this)
    }

    /**
     * Public, unlike the other stage callbacks, because StartSyncCallback registers it itself when
     * starting the step stage.
     */
    val stepCallback by lazy {
        StepCallback(this)
    }

    private val sleepCallback by lazy {
        SleepCallback(this)
    }

    private val hrCallback by lazy {
        HeartRateCallback(this)
    }

    private val bpCallback by lazy {
        BloodPressureCallback(this)
    }

    private val boCallback by lazy {
        BloodOxygenCallback(this)
    }

    private val tempCallback by lazy {
        BodyTempCallback(this)
    }

    private val breathCallback by lazy {
        BreathCallback(this)
    }

    private val sportCallback by lazy {
        SportCallback(this)
    }

    /**
     * Listeners receive every progress, data, error and finish event; addCallback keeps duplicates
     * out.
     */
    val callbacks: MutableList<SyncListener> by lazy {
        ArrayList()
    }

    /**
     * The codes passed to onSyncFail, one per stage in chain order from step (0) to sport (7); -1
     * marks a failed start-of-sync request.
     */
    companion object {
        //同步错误
        const val ERROR_STEP = 0
        const val ERROR_SLEEP = 1
        const val ERROR_HEART_RATE = 2
        const val ERROR_BLOOD_PRESSURE = 3
        const val ERROR_BLOOD_OXYGEN = 4
        const val ERROR_BODY_TEMP = 5
        const val ERROR_BREATHE = 6
        const val ERROR_SPORT = 7
        const val ERROR_PROTOCOL = -1

        /**
         * Created on first access without synchronization (LazyThreadSafetyMode.NONE).
         */
        val service: SyncDataService by lazy(LazyThreadSafetyMode.NONE) {
            SyncDataService()
        }
    }

    /**
     * Each what == 0 message is one tick: progress moves one step toward target, is reported if it
     * rose and no error occurred, and the next tick is scheduled 40 ms later once finish has set
     * target to 100, else 100 ms. E.g. 20 to sleep's target 30 takes ten ticks, about one second;
     * after finish, 20 to 100 takes 80 ticks, about 3.2 s.
     */
    override fun handleMessage(message: Message) {
        if (message.what == 0) {
            if (progress < target) {
                progress++
            }
            val failedTemp = failed
            if (!failedTemp && progress > lastReportedProgress) {
                for (callback in callbacks) {
                    callback.onSyncProgress(progress)
                }
                lastReportedProgress = progress
            }

            if (target == 100) {
                weakHandler.sendEmptyMessageDelayed(0, 40)
            } else {
                weakHandler.sendEmptyMessageDelayed(0, 100)
            }

            //结束同步
            if (progress == 100) {
                // The tick scheduled just above is still pending; clearing the handler after it is
                // what stops the loop.
                progress = 0
                lastReportedProgress = 0
                weakHandler.removeCallbacksAndMessages(null)

                for (callback in callbacks) {
                    callback.onSyncFinish()
                }
            }
        }
    }

    /**
     * Uses contains, so a listener equal to one already present is ignored.
     */
    fun addCallback(callback: SyncListener) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Registers the start-of-sync reply handler and starts the progress ticks; the caller sends
     * the start command.
     */
    fun startSync() {
        // Counters and failed are reset for a new run; the first tick fires at once and ticks
        // climb to 10 while the start reply is awaited.
        BleResultHelper.getInstance().addCallback(DeviceHandler(dataCallback))
        progress = 0
        lastReportedProgress = 0
        target = 10
        failed = false
        weakHandler.sendEmptyMessage(0)
    }

    /**
     * Sets failed for the rest of the run: ticks stop reporting progress and finish takes its
     * immediate path. Only startSync clears it.
     */
    fun dispatchError(code: Int) {
        failed = true
        for (callback in callbacks) {
            callback.onSyncFail(code)
        }
    }

    /**
     * After an error, pending ticks are cleared and each listener gets 100 and onSyncFinish at
     * once; otherwise target becomes 100 and handleMessage climbs there, then calls onSyncFinish
     * itself, so listeners get no finish event from this call.
     */
    fun finish() {
        if (failed) {
            weakHandler.removeCallbacksAndMessages(null)
            for (callback in callbacks) {
                callback.onSyncProgress(100)
                callback.onSyncFinish()
            }
        } else {
            target = 100
        }
    }

    /**
     * Blood oxygen stage: without data it moves on to syncBodyTemp, otherwise it registers
     * boCallback, sets target 60 and sends the request, and boCallback's reply continues the
     * chain. While syncBean is null nothing happens.
     */
    fun syncBloodOxygen() {
        syncBean?.let {
            if (!it.isHasBloodOxyData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的血氧数据...")
                syncBodyTemp()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步血氧数据")

            val boCallback = boCallback
            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(boCallback))
            }
            target = 60
            // When isConnected is false the command goes through BleResultHelper, otherwise through
            // CommandHandler with an empty payload.
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-91).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-91).toByte(), byteArrayOf())
                }
            }

        }
    }

    /**
     * Blood pressure stage, target 50; skips to syncBloodOxygen when the device has no blood
     * pressure data.
     */
    fun syncBloodPressure() {
        syncBean?.let {
            if (!it.isHasBloodPressData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的血压数据...")
                syncBloodOxygen()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步血压数据")

            val bpCallback = bpCallback
            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(bpCallback))
            }
            target = 50
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-92).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-92).toByte(), byteArrayOf())
                }
            }
        }
    }

    /**
     * Breathing stage, target 80; without data it skips to syncSport.
     */
    fun syncBreath() {
        syncBean?.let {
            if (!it.isHasBreatheData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的呼吸数据...")
                syncSport()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步呼吸数据")

            val breathCallback = breathCallback
            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(breathCallback))
            }
            target = 80
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-89).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-89).toByte(), byteArrayOf())
                }
            }

        }
    }

    /**
     * Body temperature stage, target 70; without data it skips to syncBreath.
     */
    fun syncBodyTemp() {
        syncBean?.let {
            if (!it.isHasBodyTempData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的体温数据...")
                syncBreath()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步体温数据")

            val tempCallback = tempCallback
            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(tempCallback))
            }
            target = 70
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-90).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-90).toByte(), byteArrayOf())
                }
            }

        }
    }

    /**
     * Heart rate stage, target 40; without data it skips to syncBloodPressure.
     */
    fun syncHeartRate() {
        syncBean?.let {
            if (!it.isHasHrData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的心率数据...")
                syncBloodPressure()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步心率数据")

            val hrCallback = hrCallback
            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(hrCallback))
            }
            target = 40
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-93).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-93).toByte(), byteArrayOf())
                }
            }

        }
    }

    /**
     * Sleep stage, target 30; without data it skips to syncHeartRate. Skips cascade, e.g. with
     * only sport data left one call runs through each later stage method to syncSport.
     */
    fun syncSleep() {
        syncBean?.let {
            if (!it.isHasSleepData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的睡眠数据...")
                syncHeartRate()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步睡眠数据")

            val sleepCallback = sleepCallback

            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(sleepCallback))
            }
            target = 30
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-94).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-94).toByte(), byteArrayOf())
                }
            }

        }
    }

    /**
     * Last stage, target 99; without sport data it ends the run through finish.
     */
    fun syncSport() {
        syncBean?.let {
            if (!it.isHasSportData) {
                u_2.h0(u_2.e, TAG, "没有需要同步的运动数据，结束同步")
                finish()
                return
            }

            u_2.h0(u_2.e, TAG, "开始同步运动数据")

            val sportCallback = sportCallback

            BleResultHelper.getInstance().apply {
                addCallback(DeviceHandler(sportCallback))
            }
            target = 99
            if (!AppSettings.getInstance().isConnected) {
                BleResultHelper.getInstance().apply {
                    sendCommand((-88).toByte())
                }
            } else {
                CommandHandler.getInstance().apply {
                    sendCommand((-88).toByte(), byteArrayOf())
                }
            }

        }
    }
}
