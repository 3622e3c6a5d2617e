/*
 * Gathers live workout figures from step sensors and map location fixes. It derives distance,
 * calories, per-kilometre, per-mile and per-minute splits, and pushes them to registered
 * SportCallback listeners and, when connected, to the device over BLE. Step events update
 * totalStep and the derived figures, then record splits, call refreshDisplay and check goals,
 * while location fixes are filtered before they join the track. Each onTick call adds an active
 * second and queues a what-1 message, which handleMessage turns into listener and device updates;
 * a self-reposting what-0 message detects standing still. All state lives in one shared instance,
 * and reset clears it while stopping sensors, location and pending messages.
 */
package app.sync

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Message
import app.config.AppConfig
import app.ble3.BleGattManager
import app.handler2.MessageHandler
import app.handler.CallbackHandler
import toast.ToastUtils
import sport.SportDetailBean
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.example.blesdk.bean.function.ExchangeSportDataBean
import com.example.blesdk.bean.function.SportDataBean
import com.example.database.table.User
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.utils.AppUtils
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.sport.SportCallback
import app.sport.SportCallback2
import kotlin.LazyThreadSafetyMode
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Timer

/**
 * 运动数据采集：计步传感器、定位轨迹、配速统计与目标提醒
 */


class HealthDetailPresenter : SensorEventListener,
    AMapLocationListener, SportCallback2, MessageHandler {

    /**
     * Receivers of every notification: accuracy, path, pause changes, time limit, summary and
     * periodic updates. They are iterated in insertion order.
     */
    val listeners: LinkedList<SportCallback> by lazy { LinkedList<SportCallback>() }
    /**
     * Accepted track points in arrival order. The last one is the reference for the distance
     * filter in onLocationChanged, and the whole list is stored and sent to listeners after each
     * append.
     */
    val locationPoints: MutableList<LatLng> by lazy { ArrayList<LatLng>() }
    /**
     * onTick posts what 1 here and handleMessage reposts what 0; reset removes every pending
     * message.
     */
    val handler: CallbackHandler by lazy { CallbackHandler(this) }

    /**
     * Picks the title in refreshDisplay and the workMode sent over BLE. A value with no mapping
     * there falls back to the default title and skips the SportDataBean sync.
     */
    var sportType = 0
    /**
     * Must be set before a non-paused step event arrives, because its weight feeds the calorie
     * formula through a non-null assertion.
     */
    var user: User? = null
    /**
     * When false, every location fix is ignored before any filtering.
     */
    var locationEnabled = true;
    /**
     * Only events from a sensor type whose flag is set are processed, and the detector branch is
     * checked first.
     */
    var stepDetectorActive = false
    var stepCounterActive = false
    /**
     * Counter steps taken during a pause, subtracted from later TYPE_STEP_COUNTER readings. The
     * paused branch sets it, and it is zeroed when the adjusted difference is not positive.
     */
    var stepOffset = 0f
    //运动相关变量
    val stepPaceTable   by lazy { HashMap<Int, Float>() }//每分钟步数  K min   V  步数
    val stepCountTimeTable   by lazy { HashMap<Int, Float>() }//总步数  K min  V 步数
    val kmPaceTable     by lazy { HashMap<Int, Long>() } //每公里配速   K Km V 秒
    val milePaceTable   by lazy { HashMap<Int, Long>() } //每英里配速   K Mi V 秒
    /**
     * The time and distance tables keep the values from the latest call inside the previous unit,
     * which become the start point for the next unit's pace.
     */
    val kmTimeTable        by lazy { HashMap<Int, Long>() }//每公里用时  K KM V 秒
    val mileTimeTable        by lazy { HashMap<Int, Long>() }//每英里用时  K mi V 秒
    val kmDistanceTable        by lazy { HashMap<Int, Double>() }//每公里距离  K KM   V 米
    val mileDistanceTable        by lazy { HashMap<Int, Double>() }//每英里距离  K mi   V 米

    var sensorManager: SensorManager? = null
    var locationClient: AMapLocationClient? = null
    var firstLocation = true // 首次定位不记录
    /**
     * Each goal flag lets its toast and vibration fire once; only reset clears them.
     */
    var timeGoalReached = false
    var calorieGoalReached = false
    var distanceGoalReached = false


      /**
       * Stays 0 until the first TYPE_STEP_COUNTER event, which stores the sensor's running total
       * here as the baseline instead of counting steps.
       */
      var startStep      = 0.toFloat()
      var totalStep      = 0.toFloat()
      /**
       * Stride in centimetres, going by the distance formula. While it is 0, distance and calories
       * stay 0 and paces are not recomputed.
       */
      var stepLength     = 0.toDouble()
      var distanceMeters = 0.toDouble()
      var calories       = 0.toDouble()
      var stepPace       = 0.toLong()
      var pacePerKm      = 0.toLong()
      var pacePerMile    = 0.toLong()
      var timer: Timer? = null
      /**
       * Counts active seconds only, because onTick skips the increment while paused or autoPaused.
       */
      var elapsedSeconds = 0.toLong()
      var paused         = false
      var startTime      = 0L    // 开始时间（秒）
      var locating       = false // 是否已开启定位

      var lastStepReading = 0f   // 上一次用于判断是否静止的步数
      var idleCount       = 0     // 连续未增长计数（秒）
      var autoPaused      = false // 静止状态是否触发
      /**
       * Wall-clock millis of the last accepted fix or the last fix rejected as too far, used for
       * the speed-scaled distance limit.
       */
      var lastLocationTime = 0L
      var pendingLocationTime = 0L // 开始等待 10 秒的时间点


     companion object {
        /**
         * Single shared presenter, created on first access with LazyThreadSafetyMode.NONE, so its
         * creation is not synchronized.
         */
        val instance by lazy(LazyThreadSafetyMode.NONE) { HealthDetailPresenter() }
    }
    /**
     * Forwards auto-pause transitions from handleMessage to every listener: true when standing
     * still, false when steps resume.
     */
    fun notifyAutoPause(paused2: Boolean) {
        listeners.forEach { o -> o.onPauseChanged(paused2) }
    }

    /**
     * Stops inputs first, then zeroes counters, split tables and goal flags. A new session
     * therefore starts with startStep at 0, and the next counter event becomes the new baseline.
     */
    fun reset() {
        // 注销监听器
        sensorManager?.unregisterListener(this)
        // After onDestroy the reference is cleared, so a later session needs a new client.
        locationClient?.let {
            it.stopLocation()  // 停止位置更新
            it.onDestroy()     // 释放资源
            locationClient = null
        }

        timer?.cancel()
        timer = null

        // 清空历史数据
        kmPaceTable.clear()
        milePaceTable.clear()
        kmTimeTable   .clear()
        mileTimeTable .clear()
        stepPaceTable .clear()
        stepCountTimeTable.clear()
        kmDistanceTable.clear()
        mileDistanceTable.clear()

        // 重置状态变量
         startStep        = 0.0F
         totalStep        = 0.0F
         stepLength       = 0.0
         distanceMeters   = 0.0
         calories         = 0.0
         stepPace         = 0L
         pacePerKm        = 0L
         pacePerMile      = 0L
         elapsedSeconds   = 0L
         stepOffset       = 0F
         timeGoalReached     = false
         calorieGoalReached  = false
         distanceGoalReached = false

        idleCount            = 0
        lastStepReading      = 0F
         autoPaused           = false
        pendingLocationTime = 0L
        lastLocationTime    = 0L
        firstLocation       = true
        // 清掉所有定时消息
        handler.removeCallbacksAndMessages(null)

    }

     /**
      * Filters each fix before it joins the track. Fixes are ignored when disabled or failed, the
      * first fix is discarded, a 10-second wait runs from the first candidate, and then jumps too
      * far for the elapsed time or zero-distance repeats are dropped. Accepted points are saved
      * per device, and the whole list goes to listeners.
      */
     override fun onLocationChanged(aMapLocation: AMapLocation?) {

        // 检查 locationEnabled 为 true 后才继续执行
        if (!locationEnabled) return

        // 定位失败直接返回
        if (aMapLocation == null || aMapLocation.errorCode != AMapLocation.LOCATION_SUCCESS) return

        l6_2.c("SportService","运动定位成功 lat = ${aMapLocation.latitude} lng = " +aMapLocation.longitude)
        l6_2.c("SportService","运动定位成功 status = ${aMapLocation.gpsAccuracyStatus}")

        // Accuracy status -1 is reported as 0 and other values pass through, even for fixes that
        // are dropped later.
        listeners.forEach { listener ->
            listener.onAccuracy(
                if (aMapLocation.gpsAccuracyStatus == -1) 0
                else aMapLocation.gpsAccuracyStatus
            )
        }

        val current = LatLng(aMapLocation.latitude, aMapLocation.longitude)
        l6_2.c("SportService","当前运动定位 lat = ${current.latitude} lng = " +current.longitude)

        // 第一次定位不记录
        if (locationPoints.size == 0 && firstLocation) {
            firstLocation = false
            return
        }

        val now = System.currentTimeMillis()

        // 不满 10 秒不记录
        if (pendingLocationTime == 0L || now - pendingLocationTime < 10000L) {
            l6_2.c("SportService","时间小于10S不记录")
            if (pendingLocationTime == 0L) pendingLocationTime = now
            return
        }

        // 距离判断
        if (locationPoints.size > 0) {
            val last = locationPoints.last()
            l6_2.c("SportService","上次定位：lat ${last.latitude } lng ${ last.longitude}")
            val distance = AMapUtils.calculateLineDistance(current, last)
            // Whole seconds, truncated by integer division.
            val secondsSinceLast = (System.currentTimeMillis() - lastLocationTime ) / 1000
            l6_2.c("SportService","与上次定位距离 $distance")

            val minDistance = 20
            // The allowed jump grows with time: 20 m per elapsed second, and at least 20 m.
            // Example: 3 s since the last fix gives a 60 m limit, so a 75 m jump is dropped; 0 or
            // 1 s gives 20 m. A dropped far fix still refreshes lastLocationTime, so the next fix
            // gets a shorter window.
            if (distance > minDistance.coerceAtLeast(20 * secondsSinceLast.toInt())) {
                lastLocationTime = System. currentTimeMillis()
                l6_2.c("SportService","定位大于50M 时间间隔 $secondsSinceLast")
                return
            }

            // An identical position adds nothing and is skipped without touching lastLocationTime.
            if(distance == 0F){
                l6_2.c("SportService","定位距离为0 时间间隔 $secondsSinceLast")
                return
            }

            lastLocationTime = System. currentTimeMillis()
        }

        locationPoints.add(current)
        lastLocationTime = System.currentTimeMillis()
        // Saved only when a device record exists. The key is its macAddress followed by gps_track,
        // and the value is j6_2.c of the whole point list, rewritten on each accepted point.
        UserSettingsStore.getInstance()?.let {
            val devices = it.getDevice()
            if (devices != null) {
                val key = "${devices.macAddress}gps_track"
                val data =  j6_2.c(locationPoints)
                it.saveValue(data, key)
            }
        }
        listeners.forEach { listener ->
            listener.onPath(locationPoints)
        }

    }

     /**
      * Handles two step sources. Detector events add their value to totalStep, while counter
      * events derive totalStep from the sensor's running total minus the baseline and any paused
      * steps. Both non-paused paths recompute distance, calories and paces, then record splits and
      * check goals.
      */
     override fun onSensorChanged(event: SensorEvent) {


         l6_2.c("SportService","步数步数步数")
         if (stepDetectorActive && event.sensor.type == Sensor.TYPE_STEP_DETECTOR) {

             l6_2.c("SportService","步数步数步数")
             if (!paused) {
                 totalStep += event.values[0]
                 l6_2.c("SportService","当前步数----：$totalStep")

                 // 总距离 = 累计步数 * 步幅(cm) / 100 → 米
                 distanceMeters = totalStep * stepLength / 100.0
                 l6_2.c("SportService","当前步数距离(M)----：$distanceMeters")

                 // 卡路里 = 体重(kg) * 步数 * 步幅(cm) * 0.8214 / 100 / 1000
                 calories = (user!!.weight * totalStep * stepLength * 0.8214 / 100.0) / 1000

                 // Guards the division. Pace is elapsed seconds over distance; for example, 300 s
                 // over 700 m gives 300/0.7 ≈ 428 s per km.
                 if (distanceMeters > 0) {
                     pacePerKm   = (elapsedSeconds / (distanceMeters / 1000)).toLong()
                     pacePerMile = (elapsedSeconds / AppUtils.toMiles(distanceMeters.toFloat())).toLong()
                 }
                 l6_2.c("SportService","当前卡路里(KCAL)----：$calories")
                 l6_2.c("SportService","当前运动时长(S)----：${elapsedSeconds}")
                 l6_2.c("SportService","当前公里配速(S)----：${pacePerKm}")
                 l6_2.c("SportService","当前英里配速(S)----：${pacePerMile}")
                 recordKmPace()
                 recordMilePace()
                 recordStepPace()
                 refreshDisplay()
                 checkGoals()
             }
             // Detector events return here even when paused, so they never fall into the counter
             // branch.
             return
         }

         if (stepCounterActive && event.sensor.type == Sensor.TYPE_STEP_COUNTER) {
             // 首次回调只记录起始总步数
             if (startStep == 0F) {
                 startStep = event.values[0]
                 l6_2.c("SportService","当前总步数：startStep $startStep")
                 return
             }
             if (!paused) {
                 // Example: baseline 1000, reading 1250 and offset 0 give 250 steps. If the pause
                 // branch set the offset to 50 and the reading is now 1310, totalStep becomes 260.
                 val steps = event.values[0] - startStep - stepOffset
                 // A non-positive difference keeps the previous totalStep and clears the offset.
                 if (steps > 0F) {
                     totalStep = steps
                 } else {
                     stepOffset = 0F
                 }
                 l6_2.c("SportService","COUNTER 当前步数----：$totalStep")

                 distanceMeters = totalStep * stepLength / 100.0
                 l6_2.c("SportService","COUNTER 当前步数距离(M)----：$distanceMeters")

                 calories = (user!!.weight * totalStep * stepLength * 0.8214 / 100.0) / 1000

                 if (distanceMeters > 0) {
                     pacePerKm   = (elapsedSeconds / (distanceMeters / 1000)).toLong()
                     pacePerMile = (elapsedSeconds / AppUtils.toMiles(distanceMeters.toFloat())).toLong()
                 }
                 l6_2.c("SportService","COUNTER 当前卡路里(KCAL)----：$calories")
                 l6_2.c("SportService","COUNTER 当前运动时长(S)----：${elapsedSeconds}")
                 l6_2.c("SportService","COUNTER 当前公里配速(S)----：${pacePerKm}")
                 l6_2.c("SportService","COUNTER 当前英里配速(S)----：${pacePerMile}")
                 recordKmPace()
                 recordMilePace()
                 recordStepPace()
                 refreshDisplay()
                 checkGoals()
                 return
             }

             // 暂停期间记录多走的步数，恢复后扣除
             val counterValue = event.values[0]
             // Steps taken while paused are the reading minus the baseline minus totalStep, for
             // example 1300 − 1000 − 250 = 50. Each paused event replaces stepOffset with this
             // value.
             val pausedSteps = counterValue - startStep - totalStep
             if (pausedSteps > 0F) {
                 stepOffset = pausedSteps
             }
             l6_2.c("SportService","COUNTER 暂停步数 event.values[0] $counterValue")
             l6_2.c("SportService","COUNTER 暂停步数 startStep $startStep")
             l6_2.c("SportService","COUNTER 暂停步数 totalStep $totalStep")
             l6_2.c("SportService","COUNTER 暂停步数 $stepOffset")
             return
         }

        // Unsupported sensor type
        l6_2.c("SportService","无效步数传感器数据")
    }

     /**
      * Adds one active second per call unless paused or auto-paused. Past 20 m of distance it also
      * refreshes the mile and km splits and paces, so pace changes even between step events.
      */
     override fun onTick() {
        if(paused || autoPaused)
            return
        elapsedSeconds++
         if(distanceMeters > 20) {
             recordMilePace()
             recordKmPace()
             pacePerKm = (elapsedSeconds / (distanceMeters / 1000)).toLong()
             pacePerMile = (elapsedSeconds / AppUtils.toMiles(distanceMeters.toFloat())).toLong()
         }
        // The limit is 21600 s. From then on, every active tick notifies onTimeLimit and publishes
        // a summary again.
        if(elapsedSeconds >= 6 * 3600){
            l6_2.c("SportService","运动超过6小时，自动结束")
            listeners.forEach { o ->
                o.onTimeLimit()
            }
            publishSummary()
        }

        // Removing before sending keeps at most one what-1 update queued, however fast ticks
        // arrive.
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    /**
     * Packs the totals and the three split tables into a SportDetailBean for every listener,
     * reading each table in key order from 1.
     */
    fun publishSummary() {
        val summary = SportDetailBean()
        summary.calories = calories
        summary.totalTime = elapsedSeconds
        summary.totalSteps = totalStep.toLong()
        summary.avgSteps = stepPace
        summary.distance = distanceMeters
        summary.timestamp = startTime

        val kmPaces = ArrayList<Long>(1)
        // This reads keys 1..size, so it relies on the tables having no gaps; a missing key is
        // skipped.
        for (i in 1..kmPaceTable.size) {
            kmPaceTable[i]?.let { kmPaces.add(it) }
        }
        val milePaces = ArrayList<Long>(1)
        for (i in 1..milePaceTable.size) {
            milePaceTable[i]?.let { milePaces.add(it) }
        }
        val stepFrequencies = ArrayList<Long>(1)
        // Per-minute step counts are converted to Long, dropping any fraction.
        for (i in 1..stepPaceTable.size) {
            val steps = stepPaceTable[i]
            if (steps != null) {
                stepFrequencies.add(steps.toLong())
            }
        }
        summary.metricPaces = kmPaces
        summary.imperialPaces = milePaces
        summary.stepDetails = stepFrequencies

        l6_2.c("SportService","计算运动总数据 ${j6_2.c(summary)}")
        listeners.forEach { o ->
            o.onSummary(summary)
        }
    }


     /**
      * Builds the session title from sportType, defaulting to the indoor running string. It
      * formats distance in km when meterUnit is 0 and in miles otherwise, and calories to two
      * decimals, using Locale.ENGLISH so the decimal point does not depend on the device locale.
      */
     fun refreshDisplay() {
            val application = XXApplication.instance
            u_2.a()
            var title = u_2.a().getString(R.string.str_tab_sport_running_indoor)
            when(sportType) {
                5 -> title = u_2.a().getString(R.string.str_tab_sport_running_outdoor)
                2 -> title = u_2.a().getString(R.string.str_tab_sport_biking)
                14 -> title = u_2.a().getString(R.string.str_tab_sport_climing)
                7 -> title = u_2.a().getString(R.string.str_tab_sport_walking)
            }
            if (UserSettingsStore.getInstance() != null) {
                val user1 = UserSettingsStore.getInstance()?.getUser()
                if (user1 != null) {
                    val distance1 =
                        if (user1.meterUnit == 0) {
                            "%.2f%s".format(Locale.ENGLISH, distanceMeters / 1000, u_2.a().getString(R.string.str_km))
                        } else {
                            "%.2f%s".format(
                                Locale.ENGLISH,
                                AppUtils.toMiles(distanceMeters.toFloat()),
                                u_2.a().getString(R.string.str_mile)
                            )
                        }
                }
                val cal = "%.2f%s".format(Locale.ENGLISH, calories, "KCAL")
            }
    }

     /**
      * what 0 runs the standing-still check once a second and reposts itself. Any other what sends
      * the current totals to listeners and, when sync is enabled and a BLE link is up, to the
      * device.
      */
     override fun handleMessage(msg: Message) {
        if (msg.what == 0) {
            // 检测是否静止：连续 15 秒步数未增长则自动暂停
            if (lastStepReading == totalStep) {
                idleCount++
            } else {
                idleCount = 0
                if (autoPaused) {
                    autoPaused = false
                    notifyAutoPause(false)
                }
            }
            if (idleCount >= 15 && !autoPaused) {
                if(!paused){
                    autoPaused = true
                    notifyAutoPause(true)
                }
            }
            lastStepReading = totalStep
            handler.removeMessages(0)
            // Removing first keeps a single check pending, and reset ends the loop by clearing all
            // messages.
            handler.sendEmptyMessageDelayed(0, 1L * 1000L)
        } else {
            handler.removeMessages(1)
            listeners.forEach { o ->
                o.onSportUpdate(elapsedSeconds, calories, distanceMeters, pacePerKm, pacePerMile)
            }
            // 通过 BLE 同步运动数据
            if (!AppConfig.sportSyncDisabled && BleGattManager.getInstance().connected) {
                if (AppConfig.useSportDataProtocol) {
                    val data = SportDataBean()
                    data.totalTime = elapsedSeconds
                    data.step = totalStep.toInt()
                    data.calorie = calories.toInt()
                    data.distance = distanceMeters.toInt()
                    data.altitude = 0
                    data.pressure = 0
                    //这里需要判断是什么运动类型
                    val workMode = when (sportType) {
                        4 -> 8
                        5 -> 7
                        2 -> 10
                        14 -> 13
                        else -> -1
                    }

                    if (workMode == -1) {
                        l6_2.c("SportDetailPresenter", "表端不支持的运动类型 ${sportType}")
                        return
                    }
                    data.workMode = workMode
                    // Pace, like the other fields here, is truncated to Int.
                    data.currentPace = pacePerKm.toInt()
                    w6_2.z(data)
                } else {
                    val data = ExchangeSportDataBean()
                    data.timeLen = elapsedSeconds.toInt()
                    data.step = totalStep.toInt()
                    data.cal = (calories * 1000).toLong()         // cal 单位是 cal
                    data.paceKm = pacePerKm
                    data.paceImp = pacePerMile
                    data.distance = distanceMeters.toInt()
                    w6_2.e(data)
                }
            }
        }
    }
     override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    // ---------- 满足目标时提醒 ---------------------------------------------
     fun checkGoals() {
        // Without a target nothing is checked. Each goal fires its toast once, and also vibrates
        // when isVibrator() is 1 or null.
        val target = AppUtils.getSharedInstance()?.getSportTarget() ?: return
        val vibratorshock = AppUtils.getSharedInstance()?.getSportTarget()?.isVibrator() ?: 1

        // Uses whole minutes: 59 s counts as 0, so a 1-minute goal triggers at the 60th active
        // second.
        if ((elapsedSeconds / 60) >= target.time && !timeGoalReached) {
            timeGoalReached = true
            if(vibratorshock == 1)
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            ToastUtils.show(R.string.str_time_goal_reached)
        }
        if (calories >= target.calorie && !calorieGoalReached) {
            calorieGoalReached = true
            if(vibratorshock == 1)
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            ToastUtils.show(R.string.str_calorie_goal_reached)
        }
        // Without a user the distance goal is skipped. meterUnit 0 compares kilometres; any other
        // value compares miles from AppUtils.toMiles.
        var distanceUnit = AppUtils.getSharedInstance()?.getUser()?.meterUnit ?: return
        if(distanceUnit == 0){
            if ((distanceMeters / 1000) >= target.distance && !distanceGoalReached) {
                distanceGoalReached = true
                if(vibratorshock == 1)
                    MultiPurposeHolder.getVibratorHolder().vibrate2(300)
                ToastUtils.show(R.string.str_distance_goal_reached)
            }
        }else{
            var mile = AppUtils.toMiles(distanceMeters.toFloat())
            if (mile >= target.distance && !distanceGoalReached) {
                distanceGoalReached = true
                if(vibratorshock == 1)
                    MultiPurposeHolder.getVibratorHolder().vibrate2(300)
                ToastUtils.show(R.string.str_distance_goal_reached)
            }
        }



    }

    /**
     * Updates the pace of the kilometre in progress. Key currentKm+1 is overwritten on every call
     * inside that kilometre, so its time and distance end as the last reading before the boundary
     * and become the start point for the next one. Example: the last call in km 1 at 400 s and 990
     * m, then 700 s and 1500 m, gives (700−400)/0.51 ≈ 588 s/km under key 2.
     */
    fun recordKmPace()
    {
        // 当前完成了第几个公里
        val currentKm = (distanceMeters / 1000).toInt()   // 0,1,2,...
        val targetKm  = currentKm + 1                     // 1,2,3,...

        val kmStart = kmTimeTable[currentKm]
        val kmLatStart = kmDistanceTable[currentKm]
        // With no start entry, as in the first kilometre, the pace is taken over the whole
        // session.
        val kmInterval = if (kmStart != null) elapsedSeconds - kmStart else elapsedSeconds
        val startTime2 = if (kmLatStart != null) {
            kmInterval / ((distanceMeters - kmLatStart) / 1000f)
        } else {
            elapsedSeconds / (distanceMeters / 1000f)
        }

        kmPaceTable[targetKm] = startTime2.toLong()
        kmTimeTable[targetKm]       = elapsedSeconds      // 记录本个km结束时间
        kmDistanceTable[targetKm]   = distanceMeters     // 记录本个km结束距离

        l6_2.c("SportService","当前公里配速表(S)----：${j6_2.c(kmPaceTable)}")
        l6_2.c("SportService","当前公里时间表(S)----：${j6_2.c(kmTimeTable)}")
    }

    /**
     * Same split logic as recordKmPace but in miles, converting both the running distance and the
     * segment through AppUtils.toMiles.
     */
    fun recordMilePace()
    {
        // 当前完成了第几个英里
        val currentMi = AppUtils.toMiles(distanceMeters.toFloat()).toInt()   // 0,1,2,...
        val targetMi  = currentMi + 1                     // 1,2,3,...

        val miStart = mileTimeTable[currentMi]
        val miLatStart = mileDistanceTable[currentMi]
        val miInterval = if (miStart != null) elapsedSeconds - miStart else elapsedSeconds
        val startTime2 = if (miLatStart != null) {
            (miInterval / AppUtils.toMiles((distanceMeters - miLatStart).toFloat())).toLong()
        } else {
            (elapsedSeconds / AppUtils.toMiles(distanceMeters.toFloat())).toLong()
        }

        milePaceTable[targetMi] = startTime2
        mileTimeTable[targetMi]       = elapsedSeconds      // 记录本个mi结束时间
        mileDistanceTable[targetMi]   = distanceMeters     // 记录本个mi结束距离

        l6_2.c("SportService","当前英里配速表(S)----：${j6_2.c(milePaceTable)}")
        l6_2.c("SportService","当前英里时间表(S)----：${j6_2.c(mileTimeTable)}")
    }

    /**
     * Key minute+1 holds the steps taken since the last total stored for the previous minute.
     * Example: the last total in minute 0 was 120 and the total is now 250 in minute 1, so key 2 =
     * 130. Only step events call this, so a minute without steps gets no entry.
     */
    fun recordStepPace()
    {
        val currentMi = (elapsedSeconds / 60).toInt()   // 0,1,2,...
        val targetMi  = currentMi + 1                     // 1,2,3,...

        // A missing previous entry counts from 0, so the first minute holds all steps so far.
        val miStart = stepCountTimeTable[currentMi]?: 0F
        val miInterval = totalStep - miStart

        stepPaceTable[targetMi] = miInterval
        stepCountTimeTable[targetMi]       = totalStep      // 记录本分钟结束时的总步数

        l6_2.c("SportService","当前步频表----：${j6_2.c(stepPaceTable)}")
        l6_2.c("SportService","当前步数时间表----：${j6_2.c(stepCountTimeTable)}")
    }


}
