/*
 * Runs a one-shot pull of stored health records from a connected device as a fixed chain of
 * stages: optional JL2 steps, steps, sleep, heart rate, blood pressure, blood oxygen, blood sugar,
 * pressure and sport. Each stage registers its listener with BleResultHelper and sends a request
 * byte, through BleResultHelper or CommandHandler depending on AppSettings.useCmdHelper. It
 * re-requests after every non-empty batch until an empty one arrives, then unregisters and starts
 * the next stage; a failure code also moves on. A WeakHandler ticker raises a shared progress
 * value toward each stage's cap and reports it to the SyncListeners, and finishSync ends the run.
 * startStepJL2Sync or startStepSync must begin a run, since only they reset that shared state.
 */
package com.example.blesdk.service

import android.os.Message
import android.util.Log
import tokens.BloodOxygenListener
import tokens.BloodPressureListener
import tokens.BloodSugarListener
import tokens.BodyTempDataCallback
import tokens.HeartRateListener
import tokens.PressureDataCallback
import app.device.link.DeviceResultListener
import app.tokens.CommandADCallback
import com.example.baselibrary.utils.WeakHandler
import com.example.blesdk.bean.sync.BloodOxySyncBean
import com.example.blesdk.bean.sync.BloodPressSyncBean
import com.example.blesdk.bean.sync.BloodSugarSyncBean
import com.example.blesdk.bean.sync.BodyTempSyncBean
import com.example.blesdk.bean.sync.HeartRateSyncBean
import com.example.blesdk.bean.sync.JLSleepSyncBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.PressureSyncBean
import com.example.blesdk.bean.sync.SportSyncBean
import com.example.blesdk.bean.sync.StepItemBean
import com.example.blesdk.bean.sync.StepSyncBean
import com.google.android.gms.internal.mlkit_common.u_2
import app.ble2.CommandHandler
import app.ble2.BleResultHelper
import app.handler2.MessageHandler
import extensions.toJson
import app.device.link.DeviceHandler
import sync.SyncListener
import settings.AppSettings

/**
 * 一键同步服务,同步所有一次性同步的数据.
 * */
class SyncJLDataService : MessageHandler{
    private val tag = "SyncJLDataService"

    /**
     * When true, 0xC4 step records are grouped per day by groupStepsByDate and delivered through
     * onSyncStep. startStepSync then skips starting the ticker and resetting progress, because
     * startStepJL2Sync has already done both; within this class only startStepJL2Sync sets it.
     */
    var activityDataStaticTran = false  //静态方式
    /**
     * Set by notifyProgress when any stage reports a failure code. While true the ticker stops
     * reporting progress, and finishSync reports 100 and finishes at once. Cleared only when a run
     * starts.
     */
    private var finished = false
    /**
     * Shared progress from 0 to 100. The ticker adds 1 per tick up to maxProgress, and each stage
     * sets it straight to its own cap when its first answer or failure arrives.
     */
    private var progress = 0
    /**
     * Cap for the current stage: 10 for JL2 steps, then 20, 30 and so on up to 80 for pressure,
     * and 99 for sport. finishSync lifts it to 100 so the ticker can complete the run.
     */
    private var maxProgress = 0
    private var lastReportedProgress = 0 // 记录上次上报的进度

    /**
     * Created on first use with this service as its MessageHandler; the ticker posts message 0,
     * which handleMessage consumes.
     */
    private val weakHandler by lazy { WeakHandler(this) }

    /**
     * Sleep batches gathered across repeated 0xbe requests. It is cleared when the sleep stage
     * starts and delivered in a single onSyncJLSleep call when the stage ends.
     */
    private val mAllSleepData by lazy { mutableListOf<JLSleepSyncBean>() }
    companion object {
        /**
         * Shared instance. LazyThreadSafetyMode.NONE takes no lock, so the first access must not
         * happen from two threads at once.
         */
        val service by lazy(LazyThreadSafetyMode.NONE) {
            SyncJLDataService()
        }
    }

    /**
     * Adds a listener only if an equal one is not already registered, so adding the same listener
     * twice still yields one set of callbacks.
     */
    fun addCallback(callback: SyncListener) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Drops every listener; a run in progress keeps sending commands but reports to nobody.
     */
    fun removeAllCallback() {
        callbacks.clear()
    }

    /**
     * Static step transfer: today's steps come first (0x97), then stepJL2Callback goes on to
     * startStepSync.
     */
    fun startStepJL2Sync() {
        u_2.h0(u_2.e, tag, "开始同步杰里2步数数据")
        activityDataStaticTran = true
        BleResultHelper.getInstance().addCallback(DeviceHandler(stepJL2Callback))
        // Starts the ticker. Each tick of handleMessage posts the next one, so this single message
        // keeps progress moving for the whole run.
        weakHandler.sendEmptyMessage(0)

        // Resets run state. The cap of 10 lets the ticker creep from 0 to at most 10 while the
        // 0x97 answer is pending.
        maxProgress = 10
        lastReportedProgress = 0
        progress = 0
        finished = false

        // Only the command-helper path sends a payload with the request: the bytes 5, 26 and 16.
        // The other path sends the bare command byte.
        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0x97.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0x97.toByte(), byteArrayOf(5, 26, 16))
        }
    }

    /**
     * Step stage for the 0xC4 records. In static mode it is reached mid-run from stepJL2Callback,
     * so it only registers stepCallback and raises the cap to 20. Otherwise it is the run's entry
     * point, so it also starts the ticker and resets progress and the failure flag before sending.
     */
    fun startStepSync() {
        if (activityDataStaticTran) {
            u_2.h0(u_2.e, tag, "开始同步步数数据 isActivityDataStaticTran2")
            BleResultHelper.getInstance().addCallback(DeviceHandler(stepCallback))
            maxProgress = 20

            if (!AppSettings.getInstance().useCmdHelper){
                BleResultHelper.getInstance().sendCommand(0xC4.toByte())
            }else{
                CommandHandler.getInstance().sendCommand(0xc4.toByte(), byteArrayOf())
            }
        } else {
            u_2.h0(u_2.e, tag, "开始同步步数数据")
            BleResultHelper.getInstance().addCallback(DeviceHandler(stepCallback))
            weakHandler.sendEmptyMessage(0)

            maxProgress = 20
            lastReportedProgress = 0
            progress = 0
            finished = false

            if (!AppSettings.getInstance().useCmdHelper){
                BleResultHelper.getInstance().sendCommand(0xC4.toByte())
            }else{
                CommandHandler.getInstance().sendCommand(0xc4.toByte(), byteArrayOf())
            }
        }
    }

    /**
     * Listener for the single 0x97 answer. Both success and failure set progress to 10, unregister
     * this listener and continue with startStepSync. Failure also reports onSyncFail(0), which
     * marks the run as failed.
     */
    val stepJL2Callback by lazy {
        object : DeviceResultListener {
            override fun onDone() {
                Log.e(tag, "stepJL2Callback onSuccess")
            }

            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "步数杰里2同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 10
                notifyProgress(0)

                startStepSync()
            }

            override fun onResult(result: Any?) {
                Log.e(tag, "stepJL2Callback onResult")
                // Unchecked cast to a nullable list. A null result skips delivery, but the chain
                // still continues.
                val steps = result as List<StepSyncBean>?
                u_2.h0(u_2.e, tag, "步数杰里2同步成功")

                progress = 10

                if (steps != null) {
                    u_2.h0(u_2.e, tag, "步数杰里2数据 [${steps.toJson()}]")
                    callbacks.forEach {
                        it.onSyncStep(steps)
                    }
                }

                BleResultHelper.getInstance().removeCallBack(this)
                startStepSync()
            }
        }
    }

    /**
     * Listener for the paged 0xC4 step records. Each non-empty batch is followed by 0xc3, delivery
     * and a fresh 0xC4 request, so the device is drained batch by batch. An empty or null batch
     * ends the stage and starts sleep. Failure reports type 0.
     */
    val stepCallback by lazy {
        object : DeviceResultListener {
            override fun onDone() {
            }

            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "步数同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 20
                notifyProgress(0)

                startSleepSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<JLStepSyncBean>?
                u_2.h0(u_2.e, tag, "步数同步成功")

                progress = 20

                // An empty answer means there are no more pages. Listeners still get one final
                // call: an empty grouped list in static mode, or the empty or null list itself
                // otherwise.
                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    if (activityDataStaticTran) {
                        val grouped = groupStepsByDate(data)
                        callbacks.forEach {
                            it.onSyncStep(grouped)
                        }
                    } else {
                        callbacks.forEach {
                            it.onSyncJLStep(data)
                        }
                    }

                    startSleepSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")

                    // Sent after every non-empty batch and before the next 0xC4 request. The stage
                    // therefore loops through this branch until the device returns an empty list.
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xc3.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xc3.toByte(), byteArrayOf())
                    }

                    // Static mode converts hourly records into per-day StepSyncBean groups.
                    // Otherwise listeners get the raw JLStepSyncBean batch.
                    if (activityDataStaticTran) {
                        val grouped = groupStepsByDate(data)
                        callbacks.forEach {
                            it.onSyncStep(grouped)
                        }
                    } else {
                        callbacks.forEach {
                            it.onSyncJLStep(data)
                        }
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xC4.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xc4.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Sleep stage. It clears the accumulator so records from an earlier run are not delivered
     * again, registers sleepCallback, caps progress at 30 and requests with 0xbe.
     */
    private fun startSleepSync() {
        u_2.h0(u_2.e, tag, "开始同步睡眠数据")

        mAllSleepData.clear()
        BleResultHelper.getInstance().addCallback(DeviceHandler(sleepCallback))
        maxProgress = 30

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0xbe.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0xbe.toByte(), byteArrayOf())
        }

    }

    /**
     * Unlike the other stages, sleep batches are not delivered one at a time. Each non-empty batch
     * is appended to mAllSleepData, followed by 0xbd and another 0xbe. The empty answer delivers
     * the whole collection, and only if it holds at least one record. For example, batches of 3
     * and 2 records and then an empty one give a single call with 5 records. On failure nothing
     * collected is delivered, type 1 is reported and heart rate starts.
     */
    val sleepCallback by lazy {
        object : DeviceResultListener {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "睡眠同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 30
                notifyProgress(1)

                startHeartRateSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<JLSleepSyncBean>?
                u_2.h0(u_2.e, tag, "睡眠同步成功")

                progress = 30

                if (data.isNullOrEmpty()) {
                    u_2.h0(u_2.e, tag, "" + mAllSleepData.toJson() + "]")
                    BleResultHelper.getInstance().removeCallBack(this)

                    if (mAllSleepData.size > 0){
                        callbacks.forEach {
                            it.onSyncJLSleep(mAllSleepData)
                        }
                    }

                    startHeartRateSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xbd.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xbd.toByte(), byteArrayOf())
                    }

                    // Appended between the 0xbd and 0xbe sends, so the collection is complete
                    // before the next batch can arrive on this path.
                    mAllSleepData.addAll(data)
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xbe.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xbe.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Heart rate stage: registers hrCallback, caps progress at 40 and requests with 0xc2.
     */
    private fun startHeartRateSync() {
        u_2.h0(u_2.e, tag, "开始同步心率数据")

        BleResultHelper.getInstance().addCallback(DeviceHandler(hrCallback))
        maxProgress = 40

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0xc2.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0xc2.toByte(), byteArrayOf())
        }
    }

    /**
     * Uses the same paging as the step stage. A non-empty batch sends 0xc1, calls onSyncHr and
     * requests 0xc2 again. An empty or null batch unregisters, makes a final onSyncHr call with
     * that list and starts blood pressure. Failure reports type 2.
     */
    val hrCallback by lazy {
        object : HeartRateListener {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "心率同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 40
                notifyProgress(2)

                startBloodPressureSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<HeartRateSyncBean>?
                Log.e("", "onResult hr ${data?.size}")

                progress = 40

                // Listeners receive the empty or null list too, so onSyncHr and the matching
                // methods of later stages must accept null.
                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    callbacks.forEach {
                        it.onSyncHr(data)
                    }

                    startBloodPressureSync()
                } else {
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xc1.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xc1.toByte(), byteArrayOf())
                    }

                    callbacks.forEach {
                        it.onSyncHr(data)
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xc2.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xc2.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Blood pressure stage: registers bpCallback, caps progress at 50 and requests with 0xc0.
     */
    private fun startBloodPressureSync() {
        u_2.h0(u_2.e, tag, "开始同步血压数据")

        BleResultHelper.getInstance().addCallback(DeviceHandler(bpCallback))
        maxProgress = 50

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0xc0.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0xc0.toByte(), byteArrayOf())
        }
    }

    /**
     * A non-empty batch sends 0xbf, calls onSyncBp and requests 0xc0 again. An empty or null batch
     * unregisters, makes a final onSyncBp call and starts blood oxygen. Failure reports type 3.
     */
    val bpCallback by lazy {
        object : BloodPressureListener {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "血压同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 50
                notifyProgress(3)

                startBloodOxygenSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<BloodPressSyncBean>?
                u_2.h0(u_2.e, tag, "血压同步成功")

                progress = 50

                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    callbacks.forEach {
                        it.onSyncBp(data)
                    }

                    startBloodOxygenSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xbf.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xbf.toByte(), byteArrayOf())
                    }

                    callbacks.forEach {
                        it.onSyncBp(data)
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xc0.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xc0.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Blood oxygen stage: registers boCallback, caps progress at 60 and requests with 0xba.
     */
    private fun startBloodOxygenSync() {
        u_2.h0(u_2.e, tag, "开始同步血氧数据")

        BleResultHelper.getInstance().addCallback(DeviceHandler(boCallback))
        maxProgress = 60

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0xba.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0xba.toByte(), byteArrayOf())
        }
    }

    /**
     * A non-empty batch sends 0xb9, calls onSyncBo and requests 0xba again. An empty or null batch
     * unregisters, makes a final onSyncBo call and starts blood sugar. Failure reports type 4.
     */
    val boCallback by lazy {
        object : BloodOxygenListener {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "血氧同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 60
                notifyProgress(4)

                startBloodSugarSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<BloodOxySyncBean>?
                u_2.h0(u_2.e, tag, "血氧同步成功")

                progress = 60

                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    callbacks.forEach {
                        it.onSyncBo(data)
                    }

                    startBloodSugarSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xb9.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xb9.toByte(), byteArrayOf())
                    }

                    callbacks.forEach {
                        it.onSyncBo(data)
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xba.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xba.toByte(), byteArrayOf())
                    }

                }
            }
        }
    }

    private val tempCallback by lazy {
        object : BodyTempDataCallback {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "体温同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 70
                notifyProgress(5)

                startPressureSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<BodyTempSyncBean>?
                u_2.h0(u_2.e, tag, "体温同步成功")

                progress = 70

                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    callbacks.forEach {
                        it.onSyncTemp(data)
                    }

                    startPressureSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xbb.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xbb.toByte(), byteArrayOf())
                    }

                    callbacks.forEach {
                        it.onSyncTemp(data)
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xbc.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xbc.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Blood sugar stage: registers bloodSugarCallback, caps progress at 70 and requests with 0x90.
     */
    private fun startBloodSugarSync() {
        u_2.h0(u_2.e, tag, "开始同步血糖数据")

        BleResultHelper.getInstance().addCallback(DeviceHandler(bloodSugarCallback))
        maxProgress = 70

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0x90.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0x90.toByte(), byteArrayOf())
        }
    }

    /**
     * A non-empty batch sends 0x91, calls onSyncBloodSugar and requests 0x90 again. An empty or
     * null batch unregisters, makes a final call and starts pressure. Failure reports type 5 and
     * sets progress to 70.
     */
    val bloodSugarCallback by lazy {
        object : BloodSugarListener {
            override fun onDone() {}

            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "血糖同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 70
                notifyProgress(5)

                startPressureSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<BloodSugarSyncBean>?
                u_2.h0(u_2.e, tag, "血糖同步成功")

                progress = 70

                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    callbacks.forEach {
                        it.onSyncBloodSugar(data)
                    }

                    startPressureSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0x91.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0x91.toByte(), byteArrayOf())
                    }

                    callbacks.forEach {
                        it.onSyncBloodSugar(data)
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0x90.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0x90.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Pressure stage: registers pressureCallback, caps progress at 80 and requests with 0xb6.
     */
    private fun startPressureSync() {
        u_2.h0(u_2.e, tag, "开始同步压力数据")

        BleResultHelper.getInstance().addCallback(DeviceHandler(pressureCallback))
        maxProgress = 80

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0xb6.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0xb6.toByte(), byteArrayOf())
        }
    }

    /**
     * A non-empty batch sends 0xb5, calls onSyncPressure and requests 0xb6 again. An empty or null
     * batch unregisters, makes a final call and starts sport. Failure reports type 6.
     */
    val pressureCallback by lazy {
        object : PressureDataCallback {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "压力同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 80
                notifyProgress(6)

                startSportSync()
            }

            override fun onResult(result: Any?) {
                val data = result as List<PressureSyncBean>?
                u_2.h0(u_2.e, tag, "压力同步成功")

                progress = 80

                if (data.isNullOrEmpty()) {
                    BleResultHelper.getInstance().removeCallBack(this)

                    callbacks.forEach {
                        it.onSyncPressure(data)
                    }

                    startSportSync()
                } else {
                    u_2.h0(u_2.e, tag, "" + data.toJson() + "]")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xb5.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xb5.toByte(),byteArrayOf())
                    }

                    callbacks.forEach {
                        it.onSyncPressure(data)
                    }

                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xb6.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xb6.toByte(), byteArrayOf())
                    }
                }
            }
        }
    }

    /**
     * Last stage. The cap of 99 keeps the ticker from reaching 100 until finishSync allows it.
     */
    private fun startSportSync() {
        u_2.h0(u_2.e, tag, "开始同步运动数据")

        BleResultHelper.getInstance().addCallback(DeviceHandler(sportCallback))
        maxProgress = 99

        if (!AppSettings.getInstance().useCmdHelper){
            BleResultHelper.getInstance().sendCommand(0xad.toByte())
        }else{
            CommandHandler.getInstance().sendCommand(0xad.toByte(),byteArrayOf())
        }
    }

    /**
     * Sport answers arrive as one SportSyncBean instead of a list. While resultItems is non-empty,
     * it sends 0xac, delivers the bean and calls startSportSync again, which registers
     * sportCallback again and re-sends 0xad. An empty resultItems unregisters and calls
     * finishSync. Failure reports type 8 and also finishes.
     */
    val sportCallback by lazy {
        object : CommandADCallback {
            override fun onDone() {}
            override fun onCode(errorCode: Int) {
                u_2.h0(u_2.e, tag, "运动同步失败[$errorCode]")
                BleResultHelper.getInstance().removeCallBack(this)

                progress = 99
                notifyProgress(8)

                finishSync()
            }

            override fun onResult(result: Any?) {
                // Cast to a non-null type, so the result here must be a SportSyncBean and never
                // null.
                val data = result as SportSyncBean
                u_2.h0(u_2.e, tag, "运动同步成功")

                progress = 99

                if (data.resultItems.size > 0) {
                    Log.e("", "删除已同步的多运动数据 deleteSportResultJL")
                    if (!AppSettings.getInstance().useCmdHelper){
                        BleResultHelper.getInstance().sendCommand(0xac.toByte())
                    }else{
                        CommandHandler.getInstance().sendCommand(0xac.toByte(),byteArrayOf())
                    }

                    u_2.h0(u_2.e, tag, "" + data + "]")
                    callbacks.forEach {
                        it.onSyncSport(data)
                    }

                    startSportSync()
                } else {
                    BleResultHelper.getInstance().removeCallBack(this)

                    finishSync()
                }
            }
        }
    }

    /**
     * Despite its name, this reports a stage failure. It sets finished, which silences the
     * ticker's progress reports, and passes the stage type to onSyncFail. Types used: 0 steps
     * (both step stages), 1 sleep, 2 heart rate, 3 blood pressure, 4 blood oxygen, 5 blood sugar,
     * 6 pressure, 8 sport.
     */
    private fun notifyProgress(type: Int) {
        finished = true

        callbacks.forEach {
            it.onSyncFail(type)
        }
    }

    /**
     * Registered listeners, kept free of duplicates by addCallback; every stage and the ticker
     * iterate this list.
     */
    private val callbacks: MutableList<SyncListener> by lazy { mutableListOf() }

    /**
     * Ticker for message 0: adds 1 toward the stage cap, reports only values above the last one
     * reported and only while no stage has failed, then posts itself again. Example: with cap 20
     * and progress 17 it reports 18, 19 and 20, then keeps ticking at 20 without reports until the
     * next stage raises the cap.
     */
    override fun handleMessage(message: Message) {
        Log.e("", "SyncJLDataService $message")
        when (message.what) {
            0 -> {
                if (progress < maxProgress) {
                    progress += 1
                }
                u_2.h0(u_2.e, tag, "onSyncProgressChange $progress")

                if (!finished) {
                    callbacks.forEach {
                        // 确保进度只增不减，避免闪动
                        if (progress > lastReportedProgress) {
                            it.onSyncProgress(progress)
                            lastReportedProgress = progress
                        }
                    }
                }

                // Once finishSync has lifted the cap to 100, ticks speed up to 40 ms. For example,
                // from 99 progress reaches 100 on the next tick.
                if (maxProgress == 100) {
                    weakHandler.sendEmptyMessageDelayed(0, 40)
                } else {
                    weakHandler.sendEmptyMessageDelayed(0, 100)
                }

                // Resets progress before notifying so the next run starts from 0. The removal
                // below must follow the reschedule above, or the ticker would keep running after
                // the finish.
                if (progress == 100) {
                    progress = 0
                    lastReportedProgress = 0 // 重置上次进度

                    //进度完成后上报
                    weakHandler.removeCallbacksAndMessages(null)

                    callbacks.forEach {
                        it.onSyncFinish()
                    }
                }
            }
        }
    }

    /**
     * Ends the run after the sport stage. After a failure the ticker is stopped, and listeners get
     * progress 100 and onSyncFinish at once. Otherwise only the cap rises to 100, and
     * handleMessage calls onSyncFinish when progress reaches it.
     */
    private fun finishSync() {
        u_2.h0(u_2.e, tag, "onFinish $finished currentMaxPro $maxProgress")

        if (finished) {
            weakHandler.removeCallbacksAndMessages(null)

            callbacks.forEach {
                it.onSyncProgress(100)
                it.onSyncFinish()
            }
        } else {
            maxProgress = 100
        }
    }

    /**
     * Turns hourly records into one StepSyncBean for each run of consecutive records with the same
     * date. Each item is indexed by its hour, and the group's totals are summed over its items.
     * Order matters: a date that reappears after another date starts a new group. Example: dates
     * A, A, B with steps 100, 50, 30 give group A with 2 items and 150 steps, and group B with 1
     * item and 30 steps. Null or empty input gives an empty list.
     */
    private fun groupStepsByDate(originList: List<JLStepSyncBean>?): ArrayList<StepSyncBean> {
        val resultList = ArrayList<StepSyncBean>()

        if (originList.isNullOrEmpty()) {
            return resultList
        }

        var currentGroup = StepSyncBean()
        var currentDate = originList[0].date
        var currentItems = ArrayList<StepItemBean>()
        // the first record is an hourly item of the first group too
        val firstItem = StepItemBean()
        firstItem.index = originList[0].hour.toInt()
        firstItem.steps = originList[0].steps
        firstItem.calorie = originList[0].calorie
        firstItem.distance = originList[0].distance
        currentItems.add(firstItem)
        var currentTotalSteps = originList[0].steps
        var currentTotalCalorie = originList[0].calorie
        var currentTotalDistance = originList[0].distance

        for (i in 1 until originList.size) {
            val jlStepSyncBean = originList[i]
            // A date change closes the current group with its totals and opens a new one seeded
            // with this record. The running totals therefore restart from this record's values,
            // not from zero.
            if (jlStepSyncBean.date != currentDate) {
                currentDate = jlStepSyncBean.date

                currentGroup.totalSteps = currentTotalSteps
                currentGroup.totalCalorie = currentTotalCalorie
                currentGroup.totalDistance = currentTotalDistance
                currentGroup.items = currentItems
                currentGroup.itemCount = currentItems.size

                resultList.add(currentGroup)

                currentGroup = StepSyncBean()
                currentItems = ArrayList()

                val item = StepItemBean()
                item.index = jlStepSyncBean.hour.toInt()
                item.steps = jlStepSyncBean.steps
                item.calorie = jlStepSyncBean.calorie
                item.distance = jlStepSyncBean.distance
                currentItems.add(item)
                currentTotalSteps = jlStepSyncBean.steps
                currentTotalCalorie = jlStepSyncBean.calorie
                currentTotalDistance = jlStepSyncBean.distance
            } else {
                val item = StepItemBean()
                item.index = jlStepSyncBean.hour.toInt()
                item.steps = jlStepSyncBean.steps
                item.calorie = jlStepSyncBean.calorie
                item.distance = jlStepSyncBean.distance
                currentItems.add(item)
                currentTotalSteps += jlStepSyncBean.steps
                currentTotalCalorie += jlStepSyncBean.calorie
                currentTotalDistance += jlStepSyncBean.distance
            }
        }

        // Closes the last group, which the loop never closes because no later date change follows
        // it.
        currentGroup.totalSteps = currentTotalSteps
        currentGroup.totalCalorie = currentTotalCalorie
        currentGroup.totalDistance = currentTotalDistance
        currentGroup.items = currentItems
        currentGroup.itemCount = currentItems.size
        resultList.add(currentGroup)

        return resultList
    }
}
