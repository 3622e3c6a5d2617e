/*
 * Tracks one workout by turning step sensor events into step count, distance, calories and pace,
 * and by collecting filtered location fixes into a path. start registers the step sensors, derives
 * a stride length from the logged user's height, starts a one-second timer and, except for sport
 * type 4, starts location updates. Each timer tick adds a second and posts message 1, which
 * handleMessage turns into a snapshot for every listener and, when connected and not offline, into
 * a data bean sent onward. Message 0 reposts itself every second to detect standing still for
 * auto-pause. reset releases sensors, location and timer and clears the session figures.
 */
package app.sync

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
import com.example.blesdk.bean.function.ExchangeSportDataBean
import com.example.blesdk.bean.function.SportDataBean
import com.example.database.table.User
import com.example.test.R
import com.example.test.utils.AppUtils
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.ae_2
import com.google.android.gms.internal.mlkit_vision_barcode.ye_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import sport.SportDetailBean
import app.ble3.BleGattManager
import app.handler.CallbackHandler
import toast.ToastUtils
import app.config.AppConfig
import app.handler2.MessageHandler
import app.sport.SportCallback
import app.sport.SportCallback2
import app.sport2.WeakTimerTask
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.Timer
import kotlin.LazyThreadSafetyMode

/**
 * Receives sensor and location events directly, gets onTick through SportCallback2, and gets
 * handleMessage through its own CallbackHandler.
 */
class SportService2 :
    SensorEventListener,
    AMapLocationListener, SportCallback2, MessageHandler {

    private var sensorManager: SensorManager? = null
    private var locationClient: AMapLocationClient? = null

    /**
     * Step counter reading taken at the first counter event; 0 means no baseline has been taken
     * yet.
     */
    private var startStep: Float = 0f
    /**
     * Steps in this session. Detector events add to it and counter events replace it.
     */
    private var totalStep: Float = 0f
    private var strideLength: Double = 0.0 // 步幅长度（厘米）
    private var distanceMeters: Double = 0.0 // 步数转距离（米）
    private var calories: Double = 0.0 // 步数转卡路里 单位(Kcal）
    /**
     * Epoch seconds when start ran; used as the summary timestamp.
     */
    private var startTimeSeconds: Long = 0 // 记录开始运动时间
    private var paceKm: Long = 0 //公里配速
    private var paceMile: Long = 0 //英里配速
    private var timer: Timer? = null //计时器 每秒执行 1次
    /**
     * Active seconds. Only onTick raises it, and it skips paused seconds.
     */
    private var elapsedSeconds: Long = 0 //已运动秒数
    /**
     * Set from outside this class. While true, step events add nothing and ticks do not count.
     */
    var isPaused: Boolean = false //是否暂停
    private var user: User? = null //当前登陆用户属性实例

    /**
     * Counter steps taken while paused, subtracted on resume. With baseline 1000, 50 steps and a
     * paused reading of 1080, the offset is 30, so a later reading of 1085 gives 1085-1000-30 = 55
     * steps.
     */
    private var stepOffset: Float = 0f //暂停期间步数偏移
    private var timeGoalReached = false //时间目标达成
    private var calorieGoalReached = false //卡路里目标达成
    private var distanceGoalReached = false //距离目标达成

    /**
     * Keys start at 1: key k holds the pace of the km segment that ends at the k-th km.
     */
    private val kmPaceMap: MutableMap<Int, Long> by lazy { hashMapOf() } //配速表 key 运动总公里数 V 配速 单位秒 longVlue
    private val milePaceMap: MutableMap<Int, Long> by lazy { hashMapOf() } //配速表 key 运动总英里数 V 配速 单位秒 longVlue
    private val kmTimeMap: MutableMap<Int, Long> by lazy { hashMapOf() } //配速表 key 运动总公里数 V 时间 单位秒 longValue
    private val mileTimeMap: MutableMap<Int, Long> by lazy { hashMapOf() } //配速表 key 运动总英里数 V 时间 单位秒 longValue
    private val stepRateMap: MutableMap<Int, Float> by lazy { hashMapOf() } //步频表 key 运动分钟数 V 步频 单位(步/每分钟） floatValue
    private val stepCountMap: MutableMap<Int, Float> by lazy { hashMapOf() } //步频表 Key 运动分钟数 V 步数 floatValue
    private val kmDistanceMap: MutableMap<Int, Double> by lazy { hashMapOf() } //配速表当公里数map运公里处距离 key 运动总公里数 doubleValue
    private val mileDistanceMap: MutableMap<Int, Double> by lazy { hashMapOf() } //配速表当英里数map运动英里处距离 key 运动总英里数 doubleValue

    /**
     * Accepted path points in order. The whole list goes to onPath after each addition.
     */
    val locationPoints: MutableList<LatLng> by lazy { ArrayList() }
    val listeners: LinkedList<SportCallback> by lazy { LinkedList() }

    private var lastLocationTime: Long = 0
    /**
     * Time of the first fix after the discarded one. Points are recorded only once 10 s have
     * passed since it, and only reset clears it.
     */
    private var pendingLocationSince: Long = 0
    /**
     * Consecutive one-second checks in which totalStep did not change.
     */
    var stillCount: Int = 0
    private var lastStepValue: Float = 0f
    var autoPaused: Boolean = false
    /**
     * Makes the first fix of each start be dropped.
     */
    private var firstLocation = true

    // 运动类型，为 4 时不开启定位
    private var sportType: Int = 0

    /** 是否有步数检测传感器 */
    private var stepDetectorAvailable = false

    /** 是否有计步传感器 */
    private var stepCounterAvailable = false

    /**
     * 更新公里配速
     * */
    fun updateKmPace() {
        // currentKm counts whole kilometres done. Key currentKm holds time and distance from the
        // last update before that kilometre began, so pace covers only the stretch since then. At
        // 950 m and 300 s there is no checkpoint: 300/0.95 = 315 goes under key 1, with time 300
        // and distance 950. At 1020 m and 320 s, (320-300)/0.07 = 285 goes under key 2.
        val currentKm = (distanceMeters / 1000).toInt()
        val lastKmTime = kmTimeMap[currentKm]
        val elapsedSinceLastKm: Long = if (lastKmTime != null) elapsedSeconds - lastKmTime else elapsedSeconds
        val lastKmDistance = kmDistanceMap[currentKm]

        val pace = if (lastKmDistance != null) {
            (elapsedSinceLastKm / (distanceMeters - lastKmDistance).div(1000f)).toLong()
        } else {
            (elapsedSeconds / distanceMeters.div(1000f)).toLong()
        }

        // Entry currentKm+1 is rewritten on every call until the next kilometre starts. After that
        // it stays as it is.
        kmPaceMap[currentKm + 1] = pace
        kmTimeMap[currentKm + 1] = elapsedSeconds
        kmDistanceMap[currentKm + 1] = distanceMeters

        l6_2.c(TAG, "当前公里配速表(S)----：${j6_2.c(kmPaceMap)}")
        l6_2.c(TAG, "当前公里时间表(S)----：${j6_2.c(kmTimeMap)}")
    }

    /**
     * 更新英里配速
     * */
    fun updateMilePace() {
        // Same checkpoint scheme as updateKmPace, with the index taken from AppUtils.kmToMiles
        // applied to distanceMeters.
        val currentMile = AppUtils.kmToMiles(distanceMeters.toFloat()).toInt()
        val lastMileTime = mileTimeMap[currentMile]
        val elapsedSinceLastMile: Long = if (lastMileTime != null) elapsedSeconds - lastMileTime else elapsedSeconds
        val lastMileDistance = mileDistanceMap[currentMile]

        val pace = if (lastMileDistance != null) {
            (elapsedSinceLastMile / AppUtils.kmToMiles((distanceMeters - lastMileDistance).toFloat())).toLong()
        } else {
            (elapsedSeconds / AppUtils.kmToMiles((distanceMeters).toFloat())).toLong()
        }

        milePaceMap[currentMile + 1] = pace
        mileTimeMap[currentMile + 1] = elapsedSeconds
        mileDistanceMap[currentMile + 1] = distanceMeters

        l6_2.c(TAG, "当前英里配速表(S)----：${j6_2.c(milePaceMap)}")
        l6_2.c(TAG, "当前英里时间表(S)----：${j6_2.c(mileTimeMap)}")
    }

    /**
     * 更新 步频(步/每分钟）
     * */
    fun updateStepRate() {
        // Steps since the checkpoint stored under the current minute. With 100 steps recorded
        // under key 1 and 130 steps now at 61 s, key 2 gets 30. In minute 0 the whole total is
        // used.
        val currentMinute = (elapsedSeconds / 60).toInt()

        val lastMinuteSteps = stepCountMap[currentMinute]
        val stepRate: Float = if (lastMinuteSteps != null) totalStep - lastMinuteSteps else totalStep

        stepRateMap[currentMinute + 1] = stepRate
        stepCountMap[currentMinute + 1] = totalStep
        l6_2.c(TAG, "当前步频表----：${j6_2.c(stepRateMap)}")
        l6_2.c(TAG, "当前步数时间表----：${j6_2.c(stepCountMap)}")
    }

    /**
     * Created lazily on first use. It carries messages 0 and 1 and receives step detector events.
     */
    val handler: CallbackHandler by lazy {
        CallbackHandler(this)
    }

    fun addListener(listener: SportCallback) {
        // Uses equals, so adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun start(sportType: Int) {
        // With no application context, nothing is started and sportType is not stored.
        val ctx = u_2.a().applicationContext ?: return

        // Sensors, stride length and the timer are set up only if the device reports a step
        // detector or a step counter. Otherwise only sportType, auto-pause and location are set
        // up.
        if (checkStepSensors(ctx)){
            sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager

            val stepCountSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            val stepJudgSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)

            // The detector gets the handler, so its events arrive on that handler's looper. The
            // counter gets no handler.
            sensorManager?.registerListener(this, stepJudgSensor, SensorManager.SENSOR_DELAY_FASTEST, handler)
            sensorManager?.registerListener(this,stepCountSensor,SensorManager.SENSOR_DELAY_FASTEST)
            val settings = UserSettingsStore.getSharedInstance()
            if (settings != null) {
                user = settings.getLoggedUser()
                user?.apply {
                    val heightValue = height.toDouble()
                    // Height is taken as centimetres. At 170 the stride is 170/300*100 = 56.67 cm,
                    // at 120 it is (0.48-0.1)*100 = 38 cm, and at 200 it is (1.0-0.3)*100 = 70 cm.
                    // With no settings or no user, strideLength keeps its old value, which is 0.0
                    // after reset, so distance and calories stay 0.
                    val strideLengthCM: Double = when {
                        heightValue < 30 -> {
                            // 异常数据，默认55厘米
                            55.0
                        }
                        heightValue < 100 -> {
                            // 身高30-100cm，步长 = 身高 * 0.001 + 0.2
                            ((heightValue * 0.001f) + 0.2f) * 100
                        }
                        heightValue < 150 -> {
                            // 身高100-150cm，步长 = 身高 * 0.004 - 0.1
                            ((heightValue * 0.004f) - 0.1f) * 100
                        }
                        heightValue < 180 -> {
                            // 身高150-180cm，步长 = 身高 / 300
                            (heightValue / 300f) * 100
                        }
                        heightValue < 230 -> {
                            // 身高180-230cm，步长 = 身高 * 0.005 - 0.3
                            ((heightValue * 0.005f) - 0.3f) * 100
                        }
                        else -> {
                            // 异常数据，默认用成人计算
                            55.0
                        }
                    }
                    strideLength = strideLengthCM
                }
            }
            // 同时启动计时器
            elapsedSeconds = 0
            isPaused = false
            startTimeSeconds = System.currentTimeMillis() / 1000
            // An existing timer is cancelled and replaced. The first tick comes after one second.
            timer?.cancel()
            timer = Timer()
            // 简易计时：用 Timer 每秒 +1
            timer?.scheduleAtFixedRate(WeakTimerTask(this), 1000L, 1000L)

        }


        // Kept even without step sensors. handleMessage uses it for workMode and updateDisplayText
        // uses it for the label.
        this.sportType = sportType

        // 是否开启自动暂停
        val autoPause =
            (UserSettingsStore.getSharedInstance()?.getSportTarget()?.isAutoPause() ?: 1) == 1
        if (autoPause) {
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 1000)
        }

        if (sportType == 4) return
        // Set back so that the first fix of this start is dropped too.
        firstLocation = true
        // Any client from an earlier start is stopped and destroyed before a new one is made.
        locationClient?.let { client ->
            client.stopLocation()
            client.onDestroy()
            locationClient = null
        }
        try {
            // On failure, locationClient stays null, and location
            // is skipped if it is null.
            locationClient = AMapLocationClient(ctx)
        } catch (e: Exception) {
            e.printStackTrace()
            l6_2.c(TAG, "LOCATION ERROR ${e.message}")
        }
        if (locationClient != null) {

            l6_2.c(TAG, "开启定位")

            // High accuracy mode with a fix every 1500 ms, GPS first and no cached fixes.
            val option = AMapLocationClientOption()
            locationClient!!.setLocationListener(this)
            // 如下可对定位参数进行相应设置
            locationClient!!.enableBackgroundLocation(
                ae_2.a().notificationConfig.serviceId,
                ye_2.a(
                    u_2.a(), ae_2.a().notificationConfig
                )
            )
            option.locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            option.interval = 1500
            option.isLocationCacheEnable = false
            option.isGpsFirst = true
            locationClient!!.setLocationOption(option)
            locationClient!!.startLocation()
        }
    }

    /**
     * Listeners, sportType, user, isPaused, firstLocation and lastLocationTime are left as they
     * are. Only the session figures and the tables are cleared.
     */
    fun reset() {
        // 注销步数传感器监听
        sensorManager?.unregisterListener(this)

        // 停止并销毁定位
        locationClient?.let { client ->
            client.stopLocation()
            client.onDestroy()
            locationClient = null
        }
        timer?.cancel()
        timer = null
        // 清空轨迹与图表数据，避免复用
        kmPaceMap.clear() //配速表 key 运动总公里数 V 配速 单位秒 longVlue
        milePaceMap.clear() //配速表 key 运动总英里数 V 配速 单位秒 longVlue
        kmTimeMap.clear() //配速表 key 运动总公里数 V 时间 单位秒 longValue
        mileTimeMap.clear() //配速表 key 运动总英里数 V 时间 单位秒 longValue
        stepRateMap.clear() //步频表 key 运动分钟数 V 步频 单位(步/每分钟） floatValue
        stepCountMap.clear() //步频表 Key 运动分钟数 V 步数 floatValue
        locationPoints.clear() //轨迹点
        kmDistanceMap.clear() //配速表当公里数map运公里处距离 key 运动总公里数 doubleValue
        mileDistanceMap.clear() //配速表当英里数map运动英里处距离 key 运动总英里数 doubleValue
        //清空运动指标数据
        startStep = 0f //启动步数 单位（次）
        totalStep = 0f //总步数 单位（步）
        strideLength = 0.0 //步幅长度
        distanceMeters = 0.0 //步数转距离 初始值为 0.0单位米
        calories = 0.0 //步数转卡路里 初始值为 0.0单位千卡
        startTimeSeconds = 0
        paceKm = 0 //公里配速 单位秒
        paceMile = 0 //英里配速 单位秒
        elapsedSeconds = 0 //累计运动时长 单位秒
        stepOffset = 0f
        timeGoalReached = false
        calorieGoalReached = false
        distanceGoalReached = false
        stillCount = 0
        lastStepValue = 0f
        autoPaused = false
        pendingLocationSince = 0


        // 清除所有悬挂的 Handler 消息，防止旧回调继续生效
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Each goal fires once per session: one optional vibration and one toast. Its flag stays set
     * until reset. It is only called from the step paths of onSensorChanged, so goals are checked
     * when steps arrive, not on ticks. With no settings store it returns at once.
     */
    fun checkGoals() {
        val target = (AppUtils.getSettingsStore() ?: return).getSportTarget()
        // 震动开关：默认开启
        val vibrateEnabled =
            (AppUtils.getSettingsStore()?.getSportTarget()?.isVibrator() ?: 1) == 1

        // 时间目标
        val runMinutes = (elapsedSeconds / 60)
        // The time target is in minutes. A target of 30 is met once elapsedSeconds reaches 1800.
        if (runMinutes >= target.time.toLong() && !timeGoalReached) {
            timeGoalReached = true
            if (vibrateEnabled) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            }

            ToastUtils.show(R.string.str_time_goal_reached)
        }

        // 卡路里目标
        if (calories >= target.calorie && !calorieGoalReached) {
            calorieGoalReached = true
            if (vibrateEnabled) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            }
            ToastUtils.show(R.string.str_calorie_goal_reached)
        }

        // 里程目标（按用户单位比较公里或英里）
        val loggedUser = AppUtils.getSettingsStore()?.getLoggedUser() ?: return
        // meterUnit 0 compares kilometres. Any other value compares the kmToMiles result.
        val distanceReached: Boolean = if (loggedUser.meterUnit == 0) {
            (distanceMeters / 1000) >= target.distance
        } else {
            AppUtils.kmToMiles(distanceMeters.toFloat()) >= target.distance
        }

        if (distanceReached && !distanceGoalReached) {
            distanceGoalReached = true
            if (vibrateEnabled) {
                MultiPurposeHolder.getVibratorHolder().vibrate2(300)
            }
            ToastUtils.show(R.string.str_distance_goal_reached)
        }
    }

    /**
     * Copies the current totals and tables into a SportDetailBean and passes it to every listener.
     * onTick calls it at the six-hour limit.
     */
    fun publishSummary() {
        val summary = SportDetailBean().apply {
            calories = this@SportService2.calories
            totalTime = this@SportService2.elapsedSeconds
            totalSteps = this@SportService2.totalStep.toLong()
            timestamp = this@SportService2.startTimeSeconds
            distance = this@SportService2.distanceMeters
            // 按键从小到大的顺序取各段数据
            val kmPaces = ArrayList<Long>(1).apply {
                // Keys are read in order from 1 to size; a missing key in that range is dropped.
                for (key in 1..kmPaceMap.size) {
                    kmPaceMap[key]?.let { add(it) }
                }
            }
            val milePaces = ArrayList<Long>(1).apply {
                for (key in 1..milePaceMap.size) {
                    milePaceMap[key]?.let { add(it) }
                }
            }
            // Minutes are read in ascending order and each rate is cut to a whole number.
            val stepRates = ArrayList<Long>(1).apply {
                for (key in stepRateMap.keys.sorted()) {
                    val rate = stepRateMap[key]
                    if (rate != null) add(rate.toLong())
                }
            }
            this.metricPaces = kmPaces
            this.imperialPaces = milePaces
            this.stepDetails = stepRates
        }
        l6_2.c(TAG, "计算运动总数据 ${j6_2.c(summary)}")

        for (listener in listeners) {
            listener.onSummary(summary)

        }
    }

    /**
     * 定位回调
     * */
    override fun onLocationChanged(location: AMapLocation?) {
        // Fixes that are null or carry a nonzero errorCode are ignored, and listeners hear nothing
        // about them.
        if (location == null || location.errorCode != 0){
            return
        }

        l6_2.c(TAG, "运动定位成功 lat = ${location.latitude} lng = ${location.longitude}")
        l6_2.c(TAG, "运动定位成功 status = ${location.gpsAccuracyStatus}")

        listeners.forEach {
            // A gpsAccuracyStatus of -1 is reported to listeners as 0.
            it.onAccuracy(if (location.gpsAccuracyStatus == -1)0 else  location.gpsAccuracyStatus)
        }

        val latLng = LatLng(location.latitude, location.longitude)
        l6_2.c(TAG, "当前运动定位 lat = ${latLng.latitude} lng = ${latLng.longitude}")
        // The first fix of a session is dropped without being stored.
        if (locationPoints.isEmpty()&&firstLocation) {
            firstLocation =false
            return
        }

        // Until 10 s have passed since pendingLocationSince, fixes are only logged. Once they have
        // passed, every fix goes through the filters below.
        if (pendingLocationSince != 0L && (System.currentTimeMillis() - pendingLocationSince) >= 10*1000) {

            if (locationPoints.isNotEmpty()) {
                val lastLatLng = locationPoints[locationPoints.size - 1]
                l6_2.c(TAG, "上次定位：lat ${lastLatLng.latitude} lng ${lastLatLng.longitude}")

                val latLngDistance = AMapUtils.calculateLineDistance(latLng, lastLatLng)
                l6_2.c(TAG, "与上次定位距离 ${latLngDistance}")
                // The allowed jump is 20 m per second since lastLocationTime, with 20 m as the
                // floor. After 3 s it is 60 m, so a 75 m jump is dropped. Moving lastLocationTime
                // to now on a drop also resets the window for the next fix.
                val timeInterval = (System.currentTimeMillis() - lastLocationTime) / 1000
                val requireLength = timeInterval.toInt() * 20
                val judgLengthVal = if (20 < requireLength) requireLength else 20
                if (latLngDistance > judgLengthVal) {
                    lastLocationTime = System.currentTimeMillis()
                    l6_2.c(
                        TAG,
                        "定位大于50M 时间间隔 $timeInterval"
                    )
                    return
                }

                // A fix at exactly the last point is dropped, and lastLocationTime is left as it
                // was.
                if (latLngDistance == 0f) {
                    l6_2.c(
                        TAG,
                        "定位距离为0 时间间隔 $timeInterval"
                    )
                    return
                }

                //满足向全局集合中添加点
                lastLocationTime = System.currentTimeMillis()
            }

            // When the path is empty, the fix is added without the jump check.
            locationPoints.add(latLng)
            lastLocationTime = System.currentTimeMillis()
            // 回调通知轨迹更新
            listeners.forEach {
                it.onPath(locationPoints)
            }

        } else {
            l6_2.c(TAG, "时间小于10S不记录")
            if (pendingLocationSince==0L) pendingLocationSince = System.currentTimeMillis()
        }

    }

    /**
     * 传感器数据发生变化
     * */
    @Synchronized
    override fun onSensorChanged(event: SensorEvent) {
        // Both this method and onTick are synchronized on the instance, so step updates and tick
        // updates to the shared totals never run at the same time.
        l6_2.c(TAG, "步数步数步数")
        // Each detector event adds values[0] steps. Distance is steps times stride in cm, divided
        // by 100: 1000 steps at 56.67 cm gives 566.7 m.
        if (stepDetectorAvailable && event.sensor.type == Sensor.TYPE_STEP_DETECTOR) {
            l6_2.c(TAG, "步数步数步数")
            if (!isPaused) {
                val stepNum = event.values[0]
                //累计总步数
                totalStep += stepNum
                l6_2.c(TAG, "当前步数----：${totalStep}")
                //步数转距离(米）
                distanceMeters = (totalStep * strideLength) / 100
                l6_2.c(TAG, "当前步数距离(M)----：$distanceMeters")
                //卡路里
                calories = user?.weight?.times(totalStep)?.times(strideLength)?.times(0.8214)
                    ?.div(100)?.div(1000) ?: 0.0
                if (distanceMeters > 0) {
                    // Average pace over the whole session. 600 s over 0.5667 km gives 1058 s per
                    // km.
                    paceKm = (elapsedSeconds / (distanceMeters / 1000)).toLong() //公里配速
                    paceMile = (elapsedSeconds / AppUtils.kmToMiles(distanceMeters.toFloat())).toLong() //英里配速
                }
                l6_2.c(TAG, "当前卡路里(KCAL)----：$calories")
                l6_2.c(TAG, "当前运动时长(S)----：$elapsedSeconds")
                l6_2.c(TAG, "当前公里配速(S)----：$paceKm")
                l6_2.c(TAG, "当前英里配速(S)----：$paceMile")
                //公里配速 英里配速 更新
                updateKmPace()
                updateMilePace()
                //更新 步频
                updateStepRate()
                updateDisplayText()
                checkGoals()
            }
        } else if (stepCounterAvailable && event.sensor.type == Sensor.TYPE_STEP_COUNTER) {

            // The first counter event only sets the baseline, and its steps are not counted.
            if (startStep == 0f) {
                // 记录开始状态 总步数
                startStep = event.values[0]
                l6_2.c(TAG, "当前总步数：startStep $startStep")
            } else {
                if (!isPaused) {
                    // Reading minus baseline minus paused steps. If that is not positive,
                    // totalStep stays as it was and the offset is cleared.
                    val stepsSinceStart = event.values[0] - startStep - stepOffset
                    if (stepsSinceStart>0f){
                        totalStep = stepsSinceStart
                    }else{
                        stepOffset = 0f
                    }

                    l6_2.c(TAG, "COUNTER 当前步数----：${totalStep}")
                    //步数转距离(米）
                    distanceMeters = (totalStep * strideLength) / 100
                    l6_2.c(TAG, "COUNTER 当前步数距离(M)----：$distanceMeters")
                    //卡路里
                    calories = user?.weight?.times(totalStep)?.times(strideLength)?.times(0.8214)
                        ?.div(100)?.div(1000) ?: 0.0
                    if (distanceMeters > 0) {
                        paceKm = (elapsedSeconds / (distanceMeters / 1000)).toLong() //公里配速
                        paceMile = (elapsedSeconds / AppUtils.kmToMiles((distanceMeters).toFloat())).toLong() //英里配速
                    }
                    l6_2.c(TAG, "COUNTER 当前卡路里(KCAL)----：$calories")
                    l6_2.c(TAG, "COUNTER 当前运动时长(S)----：$elapsedSeconds")
                    l6_2.c(TAG, "COUNTER 当前公里配速(S)----：$paceKm")
                    l6_2.c(TAG, "COUNTER 当前英里配速(S)----：$paceMile")
                    //公里配速 英里配速 更新
                    updateKmPace()
                    updateMilePace()
                    //更新 步频
                    updateStepRate()
                    updateDisplayText()
                    checkGoals()
                } else {
                    // While paused, the steps beyond what was counted become the offset to
                    // subtract later.
                    val pausedStepsSinceStart = event.values[0] - startStep - totalStep
                    if (pausedStepsSinceStart>0f) stepOffset = pausedStepsSinceStart
                    l6_2.c(TAG, "COUNTER 暂停步数 event.values[0] ${event.values[0]}")
                    l6_2.c(TAG, "COUNTER 暂停步数 startStep ${startStep}")
                    l6_2.c(TAG, "COUNTER 暂停步数 totalStep ${totalStep}")
                    l6_2.c(TAG, "COUNTER 暂停步数 $stepOffset")
                }
            }
        } else {
            l6_2.c(TAG, "无效步数传感器数据")
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Message 0 is the standstill check. After 15 checks in a row without new steps, and only if
     * not paused by hand, auto-pause turns on. Any change in steps turns it off. Both changes are
     * reported through notifyPause. The message then reposts itself one second later.
     */
    override fun handleMessage(msg: Message) {
        if (msg.what == 0) {
            if (lastStepValue == totalStep) stillCount += 1 else {
                stillCount = 0
                if (autoPaused) {
                    autoPaused = false
                    notifyPause(false)
                }
            }
            if (stillCount >= 15 && !autoPaused && !isPaused) {
                autoPaused = true
                notifyPause(true)
            }
            lastStepValue = totalStep
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 1000)
        } else {
            // Any other message, in practice 1 from onTick, gives listeners the latest figures.
            // Sending onward needs online mode and a connected BleGattManager.
            handler.removeMessages(1)
            for (listener in listeners) {
                listener.onSportUpdate(elapsedSeconds, calories, distanceMeters, paceKm, paceMile)
            }
            if (AppConfig.offlineMode || BleGattManager.getInstance().connected.not()) return
            if (AppConfig.useSportDetail) {
                val sportBean = SportDataBean()
                // 传运动时间(S)
                sportBean.totalTime = elapsedSeconds
                // 传运动步数
                sportBean.step = totalStep.toInt()
                // 传卡路里数值
                sportBean.calorie = calories.toInt()
                // 传运动米数
                sportBean.distance = distanceMeters.toInt()
                //传海拔数
                sportBean.altitude = 0
                //传运动气压
                sportBean.pressure = 0
                // 传运动类型
                val workMode = when (sportType) {
                    2 -> 10
                    14 -> 13
                    4 -> 8
                    5 -> 7
                    else -> -1
                }
                if (workMode == -1) {
                    l6_2.c(
                        "SportDetailPresenter",
                        "表端不支持的运动类型 ${sportType}"
                    )
                    return
                }

                sportBean.workMode = workMode
                // 传运动当前公里配速
                sportBean.currentPace = paceKm.toInt()
                w6_2.z(sportBean)
            } else {
                val exchangeSportDataBean = ExchangeSportDataBean()
                // 传运动已经时间(S)
                exchangeSportDataBean.timeLen = elapsedSeconds.toInt()
                // 传运动步数
                exchangeSportDataBean.step = totalStep.toInt()
                // 传运动卡路里(×1000)
                exchangeSportDataBean.cal = (calories * 1000).toLong()
                // 传运动当前公里配速
                exchangeSportDataBean.paceKm = paceKm
                // 传运动当前英里配速
                exchangeSportDataBean.paceImp = paceMile
                // 传运动米数
                exchangeSportDataBean.distance = distanceMeters.toInt()
                w6_2.e(exchangeSportDataBean)
            }
        }

    }

    fun notifyPause(paused: Boolean) {
        listeners.forEach { it.onPauseChanged(paused) }
    }

    /**
     * While paused by hand or by auto-pause it returns at once, so elapsed time counts only active
     * seconds and no update is posted.
     */
    @Synchronized
    override fun onTick() {
        if (isPaused || autoPaused) return
        elapsedSeconds += 1
        // The pace tables and the average paces are refreshed here only once distance is past 20
        // m.
        if (distanceMeters > 20) {
            updateMilePace()
            updateKmPace()
            paceKm = (elapsedSeconds / (distanceMeters / 1000)).toLong() //公里配速
            paceMile = (elapsedSeconds / AppUtils.kmToMiles((distanceMeters).toFloat())).toLong() //英里配速
        }

        // 21600 s is six hours. From then on every tick that runs repeats onTimeLimit and
        // publishSummary until the timer stops or a pause begins.
        if (elapsedSeconds >= 21600) {
            l6_2.c(TAG, "运动超过6小时，自动结束")
            listeners.forEach { it.onTimeLimit() }
            publishSummary()
        }

        // Removing any queued message 1 first keeps at most one update waiting, and it runs on the
        // handler's thread, not the timer's.
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
    }

    /**
     * Builds a distance text with two decimals in km or miles, based on meterUnit, plus a calorie
     * text, and picks a sport label by sportType. Indoor running is the default.
     */
    fun updateDisplayText() {
        if (UserSettingsStore.getSharedInstance() != null) {
            val distanceText =
                UserSettingsStore.getSharedInstance()?.getLoggedUser()?.let{
                    if (it.meterUnit==0){
                    String.format(Locale.ENGLISH,"%.2f%s",distanceMeters/1000, u_2.a().getString(R.string.str_km))
                    } else {
                    String.format(Locale.ENGLISH,"%.2f%s",
                        AppUtils.kmToMiles(distanceMeters.toFloat()),
                            u_2.a().getString(R.string.str_mile))
                    }
                }
            val caloryText = String.format(Locale.ENGLISH,"%.2f%s", calories, "KCAL")
        }
        var sportText = u_2.a().getString(R.string.str_tab_sport_running_indoor)
        when(sportType){
            5 -> sportText = u_2.a().getString(R.string.str_tab_sport_running_outdoor)
            2 -> sportText = u_2.a().getString(R.string.str_tab_sport_biking)
            14 -> sportText = u_2.a().getString(R.string.str_tab_sport_climing)
            7 -> sportText = u_2.a().getString(R.string.str_tab_sport_walking)
        }
    }

    companion object {
        private const val TAG = "SportService"

        /**
         * LazyThreadSafetyMode.NONE takes no lock, so the first access has to come from a single
         * thread.
         */
        val instance: SportService2 by lazy(LazyThreadSafetyMode.NONE) {
            SportService2()
        }
    }
    /**
     * Sets the two availability flags that onSensorChanged checks before it accepts an event.
     * Returns true when at least one step feature is present.
     */
    fun checkStepSensors(context: Context):Boolean{
        // 检查设备是否有步数传感器
        stepDetectorAvailable = context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_STEP_DETECTOR
        )

        stepCounterAvailable = context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_STEP_COUNTER
        )

        val haveStepSensor =  context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_STEP_COUNTER
        ) || context.packageManager.hasSystemFeature(
            PackageManager.FEATURE_SENSOR_STEP_DETECTOR
        )

        return haveStepSensor
    }

}
