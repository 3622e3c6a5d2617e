/*
 * Tracks one workout session: step sensor events become steps, distance, calories and
 * per-kilometre, per-mile and per-minute splits, a once-a-second timer counts active seconds, and
 * location fixes are filtered into a route line. start() registers the step sensors, works out the
 * step length from the user's height, schedules TickTask and starts location. After that,
 * onSensorChanged, onTick and onLocationChanged update the shared counters (steps, distance,
 * calories, totalTime) and the split maps. onTick posts UPDATE_ID, and handleMessage passes the
 * current values to every DataCallback and, when connected, to the paired device; a
 * self-rescheduling MOTION_ID message detects idleness. reset() stops sensors, location and the
 * timer and clears all state, so it is called before a helper is reused for a new session.
 */
package com.example.test.service

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Message
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.dh.keeplive.KeepLive
import toast.ToastUtils
import com.example.baselibrary.utils.WeakHandler
import com.example.blesdk.bean.function.ExchangeSportDataBean
import com.example.blesdk.bean.function.SportDataBean
import com.example.database.table.User
import com.example.test.XXApplication
import com.example.test.utils.DataCacheUtils
import com.example.test.utils.DateUtils
import com.example.test.utils.VibratorUtils
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import com.rw.revivalfit.R
import app.ble2.CommandHandler as CmdHelper
import app.ble2.BleResultHelper as RequestManager
import app.config.ByteUtils
import app.handler2.MessageHandler as HandlerCallback
import json.JsonUtils
import settings.AppSettings
import sportcallback.DataCallback
import app.sport.SportCallback2 as TickListener
import sportrecord.SportRecord
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max

/**
 * Shared session tracker, obtained through getInstance(). It is the sensor listener, the location
 * listener, the timer tick target and the handler callback, so every input path writes the same
 * fields.
 */
class SportHelper : SensorEventListener, AMapLocationListener, TickListener,
    HandlerCallback {
    private val tag = "SportService"
    private var sportType = 0
    private var sensorManager: SensorManager? = null
    private var hasStepDetector = false
    private var hasStepCounter = false
    /**
     * Step-counter reading taken at the first TYPE_STEP_COUNTER event; 0 means no baseline yet,
     * and the next counter event sets it instead of counting steps.
     */
    private var startStep = 0f
    /**
     * Steps in this session; kept as Float because sensor event values are floats.
     */
    private var steps = 0f
    /**
     * Counter steps taken while paused, subtracted from later counter readings so they are not
     * counted.
     */
    private var pauseOffset = 0f
    /**
     * Each goal flag makes checkGoals notify once per session; only reset() clears them.
     */
    private var timeGoalReached = false
    private var calorieGoalReached = false
    private var distanceGoalReached = false
    /**
     * Step length in centimetres, which is why distance divides steps * stepLength by 100 to get
     * metres.
     */
    private var stepLength = 0.0
    private var distance = 0.0
    private var calories = 0.0
    /**
     * Session start in epoch seconds, copied into the summary record.
     */
    private var startTimeSec: Long = 0
    /**
     * Seconds per kilometre over the whole session; milePace below is the same per mile. Both stay
     * 0 until distance is above 0.
     */
    private var kmPace: Long = 0
    private var milePace: Long = 0
    /**
     * Keys in all these split maps are 1-based unit indexes. The entry for the unit in progress is
     * overwritten on each update and stops changing once distance moves into the next unit.
     */
    private val stepPaces by lazy { HashMap<Int, Float>() } // 每分钟步频 <分钟, 步数>
    private val stepPacesMin by lazy { HashMap<Int, Float>() } // <分钟, 累计步数>
    private val speedPaces by lazy { HashMap<Int, Long>() } // 每公里配速 <公里, 配速（秒）>
    private val speedPacesImperial by lazy { HashMap<Int, Long>() } // 英里配速 <英里, 配速（秒）>
    private val kmTimeSec by lazy {
        HashMap<Int, Long>()
    } // <公里, 累计运动时长（秒）>
    private val mileTimeSec by lazy {
        HashMap<Int, Long>()
    } // <英里, 累计运动时长（秒）>
    private val distanceMeter by lazy {
        HashMap<Int, Double>()
    } // <公里, 累计距离（米）>
    private val distanceImperial by lazy { HashMap<Int, Double>() } // <英里, 累计距离（米）>
    /**
     * Accepted route points in arrival order; getLinePoints() returns this list itself, so callers
     * see later additions and the clear in reset().
     */
    private val line by lazy { ArrayList<LatLng>() }
    /**
     * Listeners notified in insertion order; addDataCallback keeps each one in the list at most
     * once.
     */
    val dataCallbacks by lazy { LinkedList<DataCallback>() }
    private var timer: Timer? = null
    private var totalTime: Long = 0
    private var paused = false
    private var user: User? = null
    /**
     * Built with this helper; MOTION_ID and UPDATE_ID messages sent through it are processed in
     * handleMessage.
     */
    private val _weakHandler by lazy { WeakHandler(this) }
    private var locationClient: AMapLocationClient? = null
    /**
     * Wall-clock milliseconds of the last fix that passed or failed the distance check, used to
     * size the allowed jump for the next fix.
     */
    private var lastLocationTime: Long = 0
    /**
     * 0 until the first fix after the dropped one; fixes within LOCATION_DELAY seconds of it are
     * not recorded.
     */
    private var locationStartTime: Long = 0
    private var firstLocation = true
    /**
     * Seconds; multiplied by 1000 where it is compared with millisecond timestamps.
     */
    private val LOCATION_DELAY = 10 //开始定位时间小于10s不线路数据
    /**
     * Number of consecutive one-second motion polls with no step change before idle is reported,
     * so about 15 seconds.
     */
    private val ON_IDLE_CHANGED_DELAY = 15
    /**
     * Speed cap used by the jump filter in onLocationChanged: the allowed distance is 20 m per
     * elapsed second, and never less than 20 m.
     */
    private val METER_PER_SECOND = 20

    /**
     * The handler calls use the literals 0 and 1 in places; they must stay equal to these ids. Any
     * other what value is treated as an update.
     */
    private val MOTION_ID = 0
    private val UPDATE_ID = 1

    fun getLinePoints(): MutableList<LatLng> {
        return line
    }

    /**
     * Never returns null, so the !! at call sites cannot fail.
     */
    fun getHandler(): WeakHandler<SportHelper>? {
        return _weakHandler
    }

    /**
     * MOTION_ID: compares steps with the value from the previous poll. Each unchanged poll raises
     * idleCount; any change resets it and, if idle had been reported, tells callbacks the user is
     * moving again. After 15 unchanged polls (and when not paused), onIdleChanged(true) fires
     * once, and onTick then stops counting time until steps change or resume() is called. Any
     * other id passes the current totals to the callbacks and, if connected, to the device.
     */
    override fun handleMessage(message: Message) {
        if (message.what == MOTION_ID) {
            if (lastSteps == steps) {
                idleCount++
            } else {
                idleCount = 0
                if (idleReported) {
                    idleReported = false
                    // 运动状态改变
                    for (callback in dataCallbacks) {
                        callback.onIdleChanged(false)
                    }
                }
            }
            if (idleCount >= ON_IDLE_CHANGED_DELAY && !idleReported && !paused) {
                idleReported = true
                // 运动状态改变
                for (callback in dataCallbacks) {
                    callback.onIdleChanged(true)
                }
            }
            lastSteps = steps

            // Re-arms the poll one second later, so it keeps running until reset() removes all
            // messages.
            getHandler()!!.removeMessages(0)
            getHandler()!!.sendEmptyMessageDelayed(0, 1000)
        } else {
            // Collapses duplicate pending updates before sending this one.
            getHandler()!!.removeMessages(1)
            for (callback in dataCallbacks) {
                callback.onDataUpdate(totalTime, calories, distance, kmPace, milePace)
            }
            // The u_2.r flag picks between the fixed 35-byte packet built here and an
            // ExchangeSportDataBean passed to u_2.P.
            if (AppSettings.get().isConnected) {
                if (u_2.r) {
                    val bean = SportDataBean()
                    bean.setTotalTime(totalTime)
                    bean.setStep(steps.toInt())
                    bean.setCalorie(calories.toInt())
                    bean.setDistance(distance.toInt())
                    //默认海拔
                    bean.setAltitude(0)
                    //默认气压
                    bean.setPressure(0)
                    //运动模式
                    var workMode = -1
                    // Maps sportType to the device's work mode: 2→10, 14→13, 4→8, 5→7. Any other
                    // type returns here, after the callbacks have already been updated but before
                    // anything is sent.
                    when (sportType) {
                        2 -> workMode = 10
                        14 -> workMode = 13
                        4 -> workMode = 8
                        5 -> workMode = 7
                    }
                    if (workMode == -1) {
                        u_2.h0(
                            u_2.c,
                            "SportDetailPresenter",
                            "表端不支持的运动类型 $sportType"
                        )
                        return
                    } else {
                        bean.setWorkMode(workMode)
                    }
                    //当前配速
                    bean.setCurrentPace(kmPace.toInt())
                    if (!(AppSettings.get().isConnected)) {
                        RequestManager.getInstance().sendCommand((-58).toByte())
                    } else {
                        val cmdHelper = CmdHelper.getInstance()
                        u_2.h0(
                            u_2.c,
                            "CmdHelper",
                            "获取手机运动模式中需要传输给设备数据 $bean"
                        )
                        // 组装发送给设备的运动数据包
                        val data = ByteArray(35)
                        data[0] = 2
                        data[1] = 35
                        data[2] = 0
                        val stepBytes = ByteUtils.intToBytes(bean.step, 4)
                        data[3] = stepBytes[3]
                        data[4] = stepBytes[2]
                        data[5] = stepBytes[1]
                        data[6] = stepBytes[0]
                        val distanceBytes = ByteUtils.intToBytes(bean.distance, 4)
                        data[7] = distanceBytes[3]
                        data[8] = distanceBytes[2]
                        data[9] = distanceBytes[1]
                        data[10] = distanceBytes[0]
                        val calorieBytes = ByteUtils.intToBytes(bean.calorie, 4)
                        data[11] = calorieBytes[3]
                        data[12] = calorieBytes[2]
                        data[13] = calorieBytes[1]
                        data[14] = calorieBytes[0]
                        // Only two bytes of the elapsed seconds are written.
                        val timeBytes = ByteUtils.intToBytes(bean.totalTime.toInt(), 2)
                        data[15] = timeBytes[1]
                        data[16] = timeBytes[0]
                        // Whole minutes, so a session under 60 s sends 0 instead of dividing by
                        // zero. For example, 1200 steps in 610 s gives 10 minutes, which sends
                        // 120.
                        val minutes = bean.totalTime / 60
                        val avgStepBytes = ByteUtils.intToBytes(
                            (if (minutes != 0L) bean.step / minutes else 0L).toInt(), 2
                        )
                        data[17] = avgStepBytes[1]
                        data[18] = avgStepBytes[0]
                        val altitudeBytes = ByteUtils.intToBytes(bean.altitude, 2)
                        data[19] = altitudeBytes[1]
                        data[20] = altitudeBytes[0]
                        val pressureBytes = ByteUtils.intToBytes(bean.pressure, 2)
                        data[21] = pressureBytes[1]
                        data[22] = pressureBytes[0]
                        val paceBytes = ByteUtils.intToBytes(bean.currentPace, 4)
                        data[23] = paceBytes[3]
                        data[24] = paceBytes[2]
                        data[25] = paceBytes[1]
                        data[26] = paceBytes[0]
                        // Speed in km/h sent as raw float bits. For example, 3000 m in 1800 s is
                        // 0.5 h, giving 6.0.
                        val hours = bean.totalTime / 3600.0
                        val speedBytes = ByteUtils.intToBytes(
                            (if (hours != 0.0) bean.distance / 1000.0 / hours else 0.0).toFloat().toBits(), 4
                        )
                        data[27] = speedBytes[3]
                        data[28] = speedBytes[2]
                        data[29] = speedBytes[1]
                        data[30] = speedBytes[0]
                        data[31] = (bean.workMode and 0xff).toByte()
                        data[32] = 0
                        data[33] = 0
                        data[34] = 0
                        cmdHelper.sendCommand((-58).toByte(), data)
                    }
                } else {
                    val note = ExchangeSportDataBean()
                    note.setTimeLen(totalTime.toInt())
                    note.setStep(steps.toInt())
                    // Calories are scaled by 1000 into a Long for this payload, while the packet
                    // above truncates them to whole units.
                    note.setCal((calories * 1000).toLong())
                    note.setPaceKm(kmPace)
                    note.setPaceImp(milePace)
                    note.setDistance(distance.toInt())
                    u_2.P(note)
                }
            }
        }
    }

    /**
     * Idle-detection state shared by handleMessage, onTick, resume() and reset().
     */
    var idleCount = 0
    var lastSteps = 0f
    var idleReported: Boolean = false
    /**
     * Runs once a second from TickTask on the Timer thread. It returns early while paused or idle,
     * so totalTime counts only active seconds. Above 20 m it refreshes the splits and overall
     * paces. For example, 1500 s over 5000 m gives a kmPace of 1500 / 5 = 300 s/km.
     */
    override fun onTick() {
        if (paused || idleReported) {
            return
        }
        totalTime++

        if (distance > 20) {
            updateMilePaces()
            updateKmPaces()
            kmPace = (totalTime / (distance / 1000)).toLong()
            milePace = (totalTime / DateUtils.toMiles(distance.toFloat())).toLong()
        }

        // At 21600 s (6 hours), callbacks get onAutoStop and a summary; the check repeats on each
        // later tick that is still counted.
        if (totalTime >= 6 * 3600) {
            u_2.h0(u_2.c, tag, "运动超过6小时，自动结束")
            for (callback in dataCallbacks) {
                callback.onAutoStop()
            }
            reportSummary()
        }
        // Delivery to callbacks goes through the handler instead of running directly on the timer
        // thread.
        getHandler()!!.removeMessages(UPDATE_ID)
        getHandler()!!.sendEmptyMessage(UPDATE_ID)
    }

    /**
     * The current kilometre is floor(distance / 1000) + 1. Split time and distance are measured
     * from the last snapshot stored for the previous kilometre; for the first kilometre there is
     * none, so session totals are used. Example: total 900 s at 2300 m, with the entry for km 2
     * holding 700 s at 1990 m, gives 200 s over 310 m, so speedPaces[3] = 645 s/km.
     */
    private fun updateKmPaces() {
        val km = (distance / 1000).toInt() + 1 // 当前公里数
        var kmTimeSec = totalTime
        val lastKmTimeSec = this.kmTimeSec[km - 1]
        if (lastKmTimeSec != null) {
            kmTimeSec -= lastKmTimeSec
        }

        var kmDistanceMeter = distance
        val lastKmDistanceMeter = distanceMeter[km - 1]
        if (lastKmDistanceMeter != null) {
            kmDistanceMeter -= lastKmDistanceMeter
        }
        speedPaces[km] = (kmTimeSec / (kmDistanceMeter / 1000)).toLong()
        this.kmTimeSec[km] = totalTime
        distanceMeter[km] = distance

        u_2.h0(
            u_2.c,
            tag,
            "当前公里配速表(S)----：" + JsonUtils.toJson(speedPaces)
        )
        u_2.h0(
            u_2.c,
            tag,
            "当前公里时间表(S)----：" + JsonUtils.toJson(this.kmTimeSec)
        )
    }

    /**
     * Same scheme as updateKmPaces with miles from DateUtils.toMiles. Pace is split time over
     * split miles when a previous-mile snapshot exists, otherwise total time over total miles.
     */
    private fun updateMilePaces() {
        val mile = DateUtils.toMiles(distance.toFloat()).toInt() + 1 //当前英里
        var mileTimeSec = totalTime
        val lastMileTimeSec = this.mileTimeSec[mile - 1]
        if (lastMileTimeSec != null) {
            mileTimeSec -= lastMileTimeSec
        }

        var mileDistanceMeter = distance
        val lastMileDistanceMeter = distanceImperial[mile - 1]
        val milePace: Long
        if (lastMileDistanceMeter != null) {
            mileDistanceMeter -= lastMileDistanceMeter
            milePace = (mileTimeSec / DateUtils.toMiles(mileDistanceMeter.toFloat())).toLong()
        } else {
            milePace = (totalTime / DateUtils.toMiles(mileDistanceMeter.toFloat())).toLong()
        }
        speedPacesImperial[mile] = milePace
        this.mileTimeSec[mile] = totalTime
        distanceImperial[mile] = distance

        u_2.h0(
            u_2.c,
            tag,
            "当前英里配速表(S)----：" + JsonUtils.toJson(speedPacesImperial)
        )
        u_2.h0(
            u_2.c,
            tag,
            "当前英里时间表(S)----：" + JsonUtils.toJson(this.mileTimeSec)
        )
    }

    /**
     * Minute index is totalTime / 60 + 1. The entry holds steps taken since the last snapshot of
     * the previous minute. Example: at 125 s the index is 3; with stepPacesMin[2] = 210 and steps
     * = 250, stepPaces[3] = 40. This runs only on step events, so minutes with no steps get no
     * entry.
     */
    private fun updateStepPaces() {
        val minute = (totalTime / 60).toInt() + 1 // 第几分钟
        var currStep = steps
        val stepMinute = stepPacesMin[minute - 1]
        if (stepMinute != null) {
            currStep -= stepMinute
        }
        stepPaces[minute] = currStep
        stepPacesMin[minute] = steps

        u_2.h0(u_2.c, tag, "当前步频表----：" + JsonUtils.toJson(stepPaces))
        u_2.h0(
            u_2.c,
            tag,
            "当前步数时间表----：" + JsonUtils.toJson(stepPacesMin)
        )
    }

    /**
     * Compares progress with the cached sport target. Time is compared in minutes; distance is
     * compared in km when meterUnit is 0 and in miles otherwise. Each goal met for the first time
     * shows a toast and, unless isVibrator is set to something other than 1, vibrates for 300 ms.
     * Nothing happens without a DataCacheUtils instance, and the distance goal needs a logged-in
     * user.
     */
    private fun checkGoals() {
        val cacheUtils = DataCacheUtils.getInstance()
        if (cacheUtils != null) {
            val target = cacheUtils.getSportTarget()
            val vibratorEnabled = DataCacheUtils.getInstance()?.getSportTarget()?.isVibrator ?: 1
            if (totalTime / 60 >= target.time && !timeGoalReached) {
                timeGoalReached = true
                if (vibratorEnabled == 1) {
                    VibratorUtils.getInstance().vibrate(300)
                }
                ToastUtils.show(R.string.str_time_goal_reached)
            }

            if (calories >= target.calorie && !calorieGoalReached) {
                calorieGoalReached = true
                if (vibratorEnabled == 1) {
                    VibratorUtils.getInstance().vibrate(300)
                }
                ToastUtils.show(R.string.str_calorie_goal_reached)
            }

            val user = DataCacheUtils.getInstance()?.loggedUser

            if (user != null) {
                if (user.meterUnit == 0) {
                    if (distance / 1000 >= target.distance && !distanceGoalReached) {
                        distanceGoalReached = true
                        if (vibratorEnabled == 1) {
                            VibratorUtils.getInstance().vibrate(300)
                        }
                        ToastUtils.show(R.string.str_distance_goal_reached)
                    }
                } else {
                    if (DateUtils.toMiles(distance.toFloat()) >= target.distance && !distanceGoalReached) {
                        distanceGoalReached = true
                        if (vibratorEnabled == 1) {
                            VibratorUtils.getInstance().vibrate(300)
                        }
                        ToastUtils.show(R.string.str_distance_goal_reached)
                    }
                }
            }
        }
    }

    /**
     * Builds the final SportRecord and hands it to every callback. The pace lists read keys 1 to
     * size in order, so they follow unit order. A missing key adds null to the km and mile lists
     * and is skipped in the step list. For example, speedPaces {1=310, 2=295} becomes [310, 295].
     */
    private fun reportSummary() {
        val summary = SportRecord()
        summary.calories = calories
        summary.totalTime = totalTime
        summary.steps = steps.toLong()
        summary.startTimeSec = startTimeSec
        summary.distance = distance

        val kmPaces: MutableList<Long?> = java.util.ArrayList(1)
        var i = 1
        while (i <= speedPaces.size) {
            kmPaces.add(speedPaces[i])
            i++
        }
        val milePaces: MutableList<Long?> = java.util.ArrayList(1)
        i = 1
        while (i <= speedPacesImperial.size) {
            milePaces.add(speedPacesImperial[i])
            i++
        }
        val stepPc: MutableList<Long> = java.util.ArrayList(1)
        i = 1
        while (i <= stepPaces.size) {
            val pace = stepPaces[i]
            if (pace != null) {
                stepPc.add(pace.toLong())
            }
            i++
        }

        summary.kmPaces = kmPaces
        summary.milePaces = milePaces
        summary.stepPaces = stepPc

        u_2.h0(u_2.c, tag, "计算运动总数据 " + JsonUtils.toJson(summary))
        for (callback in dataCallbacks) {
            callback.onSummary(summary)
        }
    }

    /**
     * Besides the return value, sets hasStepDetector and hasStepCounter, which onSensorChanged
     * uses to decide which event types it accepts. Returns true if the device has either feature.
     */
    fun hasStepSensor(context: Context): Boolean {
        hasStepDetector =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)
        hasStepCounter =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) ||
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR)
    }

    fun addDataCallback(dataCallback: DataCallback) {
        if (!dataCallbacks.contains(dataCallback)) {
            dataCallbacks.add(dataCallback)
        }
    }

    /**
     * Stops the inputs first (sensors, location, timer) so no callback writes to state while it is
     * cleared. Removing all handler messages at the end stops the motion poll loop. paused is not
     * cleared here; start() sets it to false.
     */
    fun reset() {
        sensorManager?.unregisterListener(this)
        if (null != locationClient) {
            locationClient!!.stopLocation()
            locationClient!!.onDestroy()
            locationClient = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        speedPaces.clear()
        speedPacesImperial.clear()
        kmTimeSec.clear()
        mileTimeSec.clear()
        stepPaces.clear()
        stepPacesMin.clear()
        getLinePoints().clear()
        distanceMeter.clear()
        distanceImperial.clear()
        startStep = 0f
        steps = 0f
        stepLength = 0.0
        distance = 0.0
        calories = 0.0
        startTimeSec = 0
        kmPace = 0
        milePace = 0
        totalTime = 0
        pauseOffset = 0f
        timeGoalReached = false
        calorieGoalReached = false
        distanceGoalReached = false

        idleCount = 0
        lastSteps = 0f
        idleReported = false
        locationStartTime = 0

        getHandler()!!.removeCallbacksAndMessages(null)
    }

    /**
     * Clears idle state as well, so onTick counts time again right away instead of waiting for a
     * step change.
     */
    fun resume() {
        paused = false
        idleCount = 0
        idleReported = false
    }

    /**
     * Chooses a sport label by sportType (indoor running unless 5, 2, 14 or 7) and formats
     * distance in km or miles, depending on meterUnit, and calories with two decimals.
     * Locale.ENGLISH keeps the decimal point a dot.
     */
    private fun updateDisplayStrings() {
        var indoorRun = XXApplication.instance!!.getString(R.string.str_tab_sport_running_indoor)

        if (sportType == 5) {
            indoorRun = XXApplication.instance!!.getString(R.string.str_tab_sport_running_outdoor)
        } else if (sportType == 2) {
            indoorRun = XXApplication.instance!!.getString(R.string.str_tab_sport_biking)
        } else if (sportType == 14) {
            indoorRun = XXApplication.instance!!.getString(R.string.str_tab_sport_climing)
        } else if (sportType == 7) {
            indoorRun = XXApplication.instance!!.getString(R.string.str_tab_sport_walking)
        }
        val cacheUtils = DataCacheUtils.getInstance()
        if (cacheUtils != null) {
            val user = DataCacheUtils.getInstance()?.loggedUser
            if (user != null) {
                if (user.meterUnit == 0) {
                    val kmText =
                        String.format(
                            Locale.ENGLISH,
                            "%.2f%s",
                            distance / 1000,
                            XXApplication.instance!!.getString(R.string.str_km)
                        )
                } else {
                    val mileText = String.format(
                        Locale.ENGLISH,
                        "%.2f%s",
                        DateUtils.toMiles(distance.toFloat()),
                        XXApplication.instance!!.getString(R.string.str_mile)
                    )
                }
            }
            val calText = String.format(Locale.ENGLISH, "%.2f%s", calories, "KCAL")
        }
    }

    /**
     * Step sensors, step length and the tick timer are set up only when the device reports a step
     * sensor. The idle poll (when auto pause is on, which is the default) and location for every
     * sportType except 4 are started either way.
     */
    fun start(sportType: Int) {
        val applicationContext = XXApplication.instance!!.applicationContext
        if (applicationContext != null) {
            if (hasStepSensor(applicationContext)) { // 设备支持计步功能
                // 获取传感器管理器的实例
                sensorManager =
                    applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                val stepCounter = sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                val stepDetector = sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
                // Sampling period 0 is SENSOR_DELAY_FASTEST. Detector events are delivered through
                // the helper's handler, while counter events use the default delivery.
                sensorManager!!.registerListener(this, stepDetector, 0, getHandler())
                sensorManager!!.registerListener(this, stepCounter, 0)

                // 计算步长
                val cacheUtils = DataCacheUtils.getInstance()
                if (cacheUtils != null) {
                    user = cacheUtils.loggedUser
                    if (user != null) {
                        val height = user!!.height.toDouble()
                        // Piecewise step length in cm from height in cm. For example, 120 gives
                        // 100 × (−0.1 + 0.48) = 38; 170 gives 100 × 170 / 300 ≈ 56.7; 190 gives
                        // 100 × (−0.3 + 0.95) = 65. Heights outside 30–230 use 55.
                        if (height >= 30 && height < 100) {
                            stepLength = 100 * (0.2f + height * 0.001f)
                        } else if (height >= 100 && height < 150) {
                            stepLength = 100 * (-0.1f + height * 0.004f)
                        } else if (height >= 150 && height < 180) {
                            stepLength = 100 * (height / 300f)
                        } else if (height >= 180 && height < 230) {
                            stepLength = 100 * (-0.3f + height * 0.005f)
                        } else {
                            stepLength = 55.0
                        }
                    }
                }

                // 启动定时器
                totalTime = 0
                paused = false
                startTimeSec = System.currentTimeMillis() / 1000
                if (timer == null) {
                    timer = Timer()
                }
                // First tick after one second, then one every second; each tick calls onTick
                // through a weak reference.
                timer?.scheduleAtFixedRate(TickTask(this), 1000, 1000)
            }

            this.sportType = sportType
            val cacheUtils = DataCacheUtils.getInstance()
            // A missing target counts as enabled (1).
            val enableIdle = cacheUtils?.getSportTarget()?.isAutoPause ?: 1
            if (enableIdle == 1) {
                getHandler()!!.removeMessages(0)
                getHandler()!!.sendEmptyMessageDelayed(0, 1000)
            }

            if (this.sportType != 4) {
                firstLocation = true
                try {
                    // If construction throws, locationClient stays null and the setup below is
                    // skipped, so the session runs without a route.
                    locationClient = AMapLocationClient(applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                    u_2.h0(
                        u_2.c,
                        tag,
                        i3_2.j(e, StringBuilder("LOCATION ERROR "))
                    )
                }

                if (null != locationClient) {
                    u_2.h0(
                        u_2.c, tag, "开启定位"
                    )
                    val option = AMapLocationClientOption()
                    locationClient!!.setLocationListener(this)
                    locationClient!!.enableBackgroundLocation(
                        KeepLive.getInstance().attribute.serviceId,
                        KeepLive.getInstance().attribute.build(
                            XXApplication.instance!!
                        )
                    )
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    // Asks for a fix every 1.5 s in high-accuracy, GPS-first mode with caching
                    // off, so each fix is new.
                    option.setInterval(1500)
                    option.setLocationCacheEnable(false)
                    option.isGpsFirst = true //设置开启GPS优先定位模式
                    locationClient!!.setLocationOption(option)
                    locationClient!!.startLocation()
                }
            }
        }
    }


    /**
     * Pipeline for each fix: non-success fixes are ignored; the GPS accuracy status is passed on,
     * with −1 sent as 0; the very first fix is dropped; fixes are skipped for 10 s after the next
     * one; jump and zero-move filters run; and each accepted point is appended, with the whole
     * list sent to every callback.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation == null) {
            return
        }

        if (aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            u_2.h0(
                u_2.c, tag, "运动定位成功 lat = " + aMapLocation.latitude + " lng = " + aMapLocation.longitude
            )
            u_2.h0(
                u_2.c,
                tag,
                "运动定位成功 status = " + aMapLocation.gpsAccuracyStatus
            )
            for (callback in dataCallbacks) {
                callback.onGpsAccuracy(if (aMapLocation.gpsAccuracyStatus == -1) 0 else aMapLocation.gpsAccuracyStatus)
            }

            val point = LatLng(aMapLocation.latitude, aMapLocation.longitude)

            u_2.h0(
                u_2.c, tag, "当前运动定位 lat = " + point.latitude + " lng = " + point.longitude
            )

            if (getLinePoints().size == 0 && firstLocation
            ) { // 第一次定位不绘制
                firstLocation = false
                return
            }

            // The first fix that reaches here sets locationStartTime and is skipped, like every
            // fix within the next 10 s.
            if (locationStartTime == 0L || System.currentTimeMillis() - locationStartTime < LOCATION_DELAY * 1000L
            ) {
                u_2.h0(
                    u_2.c,
                    tag,
                    "时间小于10S不记录"
                )
                if (locationStartTime == 0L) {
                    locationStartTime = System.currentTimeMillis()
                }
                return
            }

            if (getLinePoints().size > 0) { // 第二次以上定位
                val lastPoint = getLinePoints()[getLinePoints().size - 1]
                u_2.h0(
                    u_2.c, tag, "上次定位：" + "lat " + lastPoint.latitude + " lng " + lastPoint.longitude
                )
                val deltaDistanceMeter =
                    AMapUtils.calculateLineDistance(point, lastPoint) // 距离比较上次定位的距离
                u_2.h0(u_2.c, tag, "与上次定位距离 $deltaDistanceMeter")
                val deltaTimeSec =
                    (System.currentTimeMillis() - this.lastLocationTime) / 1000 // 距离上次定位的时间
                // Allowed jump is max(20, seconds since the last checked fix × 20). For example, 3
                // s allows 60 m, so a 75 m jump is rejected. A rejected fix still moves
                // lastLocationTime forward.
                val maxDistMeter =
                    max(20, deltaTimeSec.toInt() * METER_PER_SECOND)
                if (deltaDistanceMeter > maxDistMeter) {
                    this.lastLocationTime = System.currentTimeMillis()
                    u_2.h0(
                        u_2.c,
                        tag,
                        i3_2.l("定位大于50M 时间间隔 ", deltaTimeSec)
                    )
                    return
                }

                // A fix identical to the last point is not recorded and does not move
                // lastLocationTime.
                if (deltaDistanceMeter == 0f) {
                    u_2.h0(
                        u_2.c,
                        tag,
                        i3_2.l("定位距离为0 时间间隔 ", deltaTimeSec)
                    )
                    return
                }

                lastLocationTime = System.currentTimeMillis()
            }

            // 绘制在地图上
            getLinePoints().add(point)
            for (callback in dataCallbacks) {
                callback.onLineUpdated(getLinePoints())
            }
        }
    }

    /**
     * Both sensor paths need user to have been loaded in start(), because calories read
     * user!!.weight. Distance in metres is steps × stepLength / 100. Calories are weight × km ×
     * 0.8214. For example, 1000 steps at 60 cm for 70 kg gives 600 m and about 34.5 kcal.
     */
    override fun onSensorChanged(event: SensorEvent) {
        u_2.h0(u_2.c, tag, "步数步数步数")
        if (hasStepDetector && event.sensor.type == Sensor.TYPE_STEP_DETECTOR) {
            u_2.h0(u_2.c, tag, "步数步数步数")
            if (!paused) {
                // A detector event reports detected steps in values[0], which is added to the
                // running total. While paused, detector events are ignored.
                steps += event.values[0]
                u_2.h0(u_2.c, tag, "当前步数----：$steps")

                distance =
                    steps * stepLength / 100
                u_2.h0(u_2.c, tag, "当前步数距离(M)----：$distance")
                // Calories Burned = KM Travelled * Body Weight in KG * 0.8214
                calories = user!!.weight * steps * stepLength * 0.8214 / 100 / 1000

                if (distance > 0) {
                    kmPace = (totalTime / (distance / 1000)).toLong()
                    milePace = (totalTime / DateUtils.toMiles(distance.toFloat())).toLong()
                }

                u_2.h0(u_2.c, tag, "当前卡路里(KCAL)----：$calories")
                u_2.h0(u_2.c, tag, "当前运动时长(S)----：$totalTime")
                u_2.h0(u_2.c, tag, "当前公里配速(S)----：$kmPace")
                u_2.h0(u_2.c, tag, "当前英里配速(S)----：$milePace")

                updateKmPaces()
                updateMilePaces()
                updateStepPaces()
                updateDisplayStrings()
                checkGoals()
            } else {
                // 忽略暂停时产生的步数
            }
        } else if (hasStepCounter && event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
            // Counter values count up from device boot, so the first event only sets the baseline
            // for this session.
            if (startStep == 0f) { // 重新开始运动
                //返回自系统开机的步数
                startStep = event.values[0]
                u_2.h0(u_2.c, tag, "当前总步数：startStep $startStep")
            } else {
                if (paused) { // 暂停运动
                    // Counter steps beyond the recorded steps while paused become pauseOffset. For
                    // example, baseline 5000, 300 steps at pause and a raw reading of 5340 give an
                    // offset of 40.
                    val offset = event.values[0] - startStep - steps
                    if (offset > 0) {
                        pauseOffset = offset
                    }
                    u_2.h0(
                        u_2.c,
                        tag,
                        "COUNTER 暂停步数 event.values[0] " + event.values[0]
                    )
                    u_2.h0(u_2.c, tag, "COUNTER 暂停步数 startStep $startStep")
                    u_2.h0(u_2.c, tag, "COUNTER 暂停步数 totalStep $steps")
                    u_2.h0(u_2.c, tag, "COUNTER 暂停步数 $pauseOffset")
                } else { // 恢复运动
                    // Continuing that example, a raw reading of 5400 after resuming gives 5400 −
                    // 5000 − 40 = 360 steps. A result of 0 or less keeps steps unchanged and
                    // clears the offset.
                    val step = event.values[0] - startStep - pauseOffset
                    if (step > 0) {
                        steps = step
                    } else {
                        pauseOffset = 0f
                    }


                    u_2.h0(u_2.c, tag, "COUNTER 当前步数----：$steps")

                    distance = steps * stepLength / 100
                    u_2.h0(u_2.c, tag, "COUNTER 当前步数距离(M)----：$distance")

                    calories = user!!.weight * steps * stepLength * 0.8214 / 100 / 1000
                    if (distance > 0) {
                        kmPace = (totalTime / (distance / 1000)).toLong()
                        milePace = (totalTime / DateUtils.toMiles(distance.toFloat())).toLong()
                    }

                    u_2.h0(
                        u_2.c,
                        tag,
                        "COUNTER 当前卡路里(KCAL)----：$calories"
                    )
                    u_2.h0(u_2.c, tag, "COUNTER 当前运动时长(S)----：$totalTime")
                    u_2.h0(u_2.c, tag, "COUNTER 当前公里配速(S)----：$kmPace")
                    u_2.h0(u_2.c, tag, "COUNTER 当前英里配速(S)----：$milePace")

                    updateKmPaces()
                    updateMilePaces()
                    updateStepPaces()
                    updateDisplayStrings()
                    checkGoals()
                }
            }
        } else {
            u_2.h0(u_2.c, tag, "无效步数传感器数据")
        }
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    fun removeDataCallback(dataCallback: DataCallback?) {
        if (!dataCallbacks.contains(dataCallback)) {
            return
        }
        dataCallbacks.remove(dataCallback)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    /**
     * Holds the helper weakly so the Timer's reference does not keep it alive; once it is
     * collected, run() does nothing.
     */
    class TickTask(helper: SportHelper) : TimerTask() {
        private val helperRef: WeakReference<TickListener>? =
            WeakReference(helper)

        override fun run() {
            val listener = helperRef?.get()
            listener?.onTick()
        }
    }

    companion object {
        /**
         * LazyThreadSafetyMode.NONE does no locking, so only one instance is guaranteed when the
         * first getInstance() call is not made from several threads at once.
         */
        private val instance by lazy(LazyThreadSafetyMode.NONE) {
            SportHelper()
        }

        fun getInstance(): SportHelper {
            return instance
        }
    }
}
