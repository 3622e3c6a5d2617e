/*
 * Runs the live workout screen for a connected watch or ring. It starts a session with command
 * byte 0x01, pauses with 0x03 and resumes with 0x02 through SportCommands, and redraws distance,
 * calories, heart rate and time from each SportDataPushEvent that EventBus delivers. initData
 * prepares the shared HealthDetailPresenter singleton: step sensors, stride length, a one-second
 * timer and, for every sport type except 4, AMap location. initView then wires either the BLE
 * helper or the presenter's own callbacks and timer. Ending goes through stopSport or endSport,
 * which sync data once 120 seconds have passed, and onDestroy unhooks and resets the shared
 * presenter.
 */
package com.example.test.ui.sport.activity

import handlers.ActivityHandler
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ble.CommandHandler as BleCallbackWrapper
import app.ble2.BleResultHelper as BleManager
import app.ble.BleResultCallback
import app.sport.SportCallback
import app.adapter3.MultiAdapter
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.model.LatLng
import com.example.blesdk.bean.function.SportTargetBean
import com.example.blesdk.bean.sync.SportDataPushBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.view.LongClickView
import com.example.test.ui.view.ToolBarView
import com.example.test.utils.AppUtils
import com.example.test.utils.LatLngListToken
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import com.google.android.gms.internal.mlkit_vision_barcode.ae_2
import app.sync.HealthDetailPresenter
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_barcode.ye_2
import com.google.android.gms.internal.mlkit_vision_common.j6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2
import app.dialog.TipsDialog
import app.events.SeekListener
import app.ble3.BleGattManager
import app.handler2.MessageHandler
import app.presenter2.MainPresenter2
import sport.SportDetailBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sport3.SportCommands
import app.sync.RingConnectManager
import app.sport.ObjectSupplier
import app.sport.MultiCallbackHandler
import app.sport.SportNewDetailJLDelayedTask
import app.sport.SportNewDetailJLFactory
import app.sport.SportTimerHandler
import app.sport2.SportDetailPresenter2
import app.sport2.WeakTimerTask
import app.vision.MlKitHelper as ToolbarChildListener
import toast.ToastUtils
import app.binding2.SportDetailBinding2
import java.util.ArrayList
import java.util.Timer
import app.callback2.SportTaskFunction
import app.mvp.base.ObservableMapEmitter
import app.mvp.base.UnitFunctionAdapter
import app.sport2.SportSaveHandler
import app.ui.listener.MultiTypeListener
import com.example.blesdk.bean.sync.SportResultBean
import com.google.android.gms.internal.mlkit_vision_common.f6_2
import okio.internal.a_2
import reactive.Observable

/**
 * Serves as its own click listener, sport callback and message handler; handleMessage reacts to
 * what 0 (unlock the screen) and what 1 (show the end dialog), and the other callback overrides
 * are left empty.
 */
class SportNewDetailJLActivity : XXBaseActivity<SportDetailPresenter2, SportDetailBinding2>(), SeekListener,
    View.OnClickListener, SportCallback, MessageHandler {


    /**
     * NaN until the first push event arrives; after that it holds the last pushed distance, cut to
     * a whole number, which both the km and the mile text are formatted from.
     */
    private var lastDistance = Double.NaN

    /**
     * A detail record with a distance of more than 200 gets the collected track points
     * attached in onSummary; 200 or fewer gets none.
     */
    private val stepThreshold = 200
    /**
     * Set by the lock button and cleared only by message 0 in handleMessage; while it is true,
     * play, pause, map, lock and the end-dialog message are all ignored.
     */
    private var screenLocked = false
    /**
     * stopSport takes its finish path only while this is false.
     */
    var sportStarted = false

    /**
     * Seconds of workout time, written by push events and setElapsedTime; it drives the 120-second
     * cut-off in stopSport, endSport and message 1. The JvmName on the setter stops the generated
     * setter from clashing with the setElapsedTime(Long) function below.
     */
    @set:JvmName("setElapsedTimeProperty")
    var elapsedTime = 0L
    /**
     * Makes the ring branch of stopSport run only once, however often stopSport is called.
     */
    var stopping = false

    /**
     * Can be null; initView treats a null target the same as a target with screen light set to 1.
     */
    private val sportTarget by lazy { ObjectSupplier(5).invoke() as SportTargetBean? }

    /**
     * Built on first use; message 1 in handleMessage sets its text and shows it.
     */
    private val endDialog by lazy { SportNewDetailJLFactory(this, 0).invoke() as TipsDialog }

    /**
     * onSportFinish posts its delayed task on this handler.
     */
    val mainHandler by lazy {
        SportNewDetailJLFactory(this, 1).invoke() as ActivityHandler
    }

    /**
     * endSport posts this on uiHandler 3000 ms after a sync starts; onDestroy removes it so it
     * cannot fire after the screen is gone.
     */
    private val finishRunnable = SportNewDetailJLDelayedTask(this, 3)

    public override fun onStart() {
        super.onStart()
        // Runs on a fresh thread each time the activity starts, not only on first creation.
        Thread(SportNewDetailJLDelayedTask(this, 2)).start()
    }

    override fun onStop() {
        // Sends workout status 0 before the base class stops.
        presenter.sendWorkoutStatus(0)
        super.onStop()
    }

    /**
     * On a ring device, only the first call shows the toast, resets the shared presenter and hands
     * off to endSport. On other devices, a session not yet started sends the sport command, syncs
     * if at least 120 s elapsed, and finishes. Every non-ring path then posts a SyncSportEvent
     * with 0.
     */
    fun stopSport() {
        if (UserSettingsStore.getInstance()?.ringDevice == 1) {
            if (stopping) return
            stopping = true
            ToastUtils.show(R.string.str_title_battery_nosupport_workout)
            HealthDetailPresenter.instance.reset()
            endSport()
            return
        }
        if (!sportStarted) {
            ToastUtils.show(R.string.str_title_battery_nosupport_workout)
            HealthDetailPresenter.instance.reset()
            presenter.sendSportCommand(sportType)
            // Example: elapsedTime 150 syncs, then holds the calling thread for 3000 ms before
            // finish(); elapsedTime 90 finishes straight away.
            if (elapsedTime >= 120L) {
                    presenter.syncSportData()
                Thread.sleep(3000)
            }
            finish()
        }
        EventBus.getDefault().post(EventBusBeans.SyncSportEvent(0L))
    }


    /**
     * Receives the empty message from setElapsedTime and runs finishRunnable for endSport.
     */
    private val uiHandler = SportTimerHandler(this)
    /**
     * A value of 3 starts the session paused: initView marks the helper as paused or sets
     * commandPending, and initData calls pauseSport right after the start command.
     */
    private val startMode by lazy { SportNewDetailJLFactory(this, 3).invoke() as Number }
    /**
     * Exposed through sportType as an Int, which initView uses as an index into the title array
     * and to build the icon name.
     */
    private val sportTypeId by lazy { SportNewDetailJLFactory(this, 2).invoke() as Number }

    val sportType: Int get() = sportTypeId.toInt()

    override fun onTimeLimit() {}
    override fun getContext2(): Context = throw NullPointerException()

    override fun onPath(v: List<LatLng>) {}

    override fun onPauseChanged(paused: Boolean) { }

    override fun createPresenter() = SportDetailPresenter2(this)
    override fun getRootView(): View = binding.rootView
    /**
     * Inflates the layout with no parent and looks up each required view in turn. Each lookup must
     * give a non-null view of the expected type before the next, nested one runs. Only when all of
     * them succeed is the binding built. The cancelTips, continueTips, data, ll_data, ll_kcal,
     * ll_pics and ll_time views are checked but not passed into the binding.
     */
    override fun inflateBinding(): Any {
        val inflate = layoutInflater.inflate(
            R.layout.activity_sport_new_detail,
            null,
            false
        )
        // id is reassigned before every lookup, so when a null result stops the nesting it still
        // holds the id of the view that failed.
        var id = R.id.caloriesTv
        (te_2.a(id, inflate) as TextView?)?.let { caloriesTv ->
            id = R.id.cancelTips
            (te_2.a(id, inflate) as TextView?)?.let { _ ->
                id = R.id.continueTips
                (te_2.a(id, inflate) as TextView?)?.let { _ ->
                    id = R.id.currentPaceTv
                    (te_2.a(id, inflate) as TextView?)?.let { currentPaceTv ->
                        id = R.id.data
                        (te_2.a(id, inflate) as ConstraintLayout?)?.let { _ ->
                            id = R.id.distanceTv
                            (te_2.a(id, inflate) as TextView?)?.let { distanceTv ->
                                id = R.id.distanceUnitTv
                                (te_2.a(id, inflate) as TextView?)?.let { distanceUnitTv ->
                                    id = R.id.ivLock
                                    (te_2.a(id, inflate) as ImageView?)?.let { ivLock ->
                                        id = R.id.ll_data
                                        (te_2.a(id, inflate) as LinearLayout?)?.let { _ ->
                                            id = R.id.ll_kcal
                                            (te_2.a(id, inflate) as LinearLayout?)?.let { _ ->
                                                id = R.id.ll_pics
                                                (te_2.a(id, inflate) as LinearLayout?)?.let { _ ->
                                                    id = R.id.ll_time
                                                    (te_2.a(id, inflate) as LinearLayout?)?.let { _ ->
                                                        id = R.id.llTips
                                                        (te_2.a(id, inflate) as LinearLayout?)?.let { llTips ->
                                                            id = R.id.longTips
                                                            (te_2.a(id, inflate) as TextView?)?.let { longTips ->
                                                                id = R.id.pauseBtn
                                                                (te_2.a(
                                                                    id,
                                                                    inflate
                                                                ) as ImageView?)?.let { pauseBtn ->
                                                                    id = R.id.playBtn
                                                                    (te_2.a(id, inflate) as ImageView?)?.let { playBtn ->
                                                                        id = R.id.progressView
                                                                        (te_2.a(
                                                                            id,
                                                                            inflate
                                                                        ) as LongClickView?)?.let { progressView ->
                                                                            id =
                                                                                R.id.progressViewCancel
                                                                            (te_2.a(
                                                                                id,
                                                                                inflate
                                                                            ) as LongClickView?)?.let { progressViewCancel ->
                                                                                id =
                                                                                    R.id.sportPauseLl
                                                                                (te_2.a(
                                                                                    id,
                                                                                    inflate
                                                                                ) as LinearLayout?)?.let { sportPauseLl ->
                                                                                    id =
                                                                                        R.id.stopBtn
                                                                                    (te_2.a(
                                                                                        id,
                                                                                        inflate
                                                                                    ) as ImageView?)?.let { stopBtn ->
                                                                                        id =
                                                                                            R.id.toolbar
                                                                                        (te_2.a(
                                                                                            id,
                                                                                            inflate
                                                                                        ) as ToolBarView?)?.let { toolbar ->
                                                                                            id =
                                                                                                R.id.totalTimeTv
                                                                                            (te_2.a(
                                                                                                id,
                                                                                                inflate
                                                                                            ) as TextView?)?.let { totalTimeTv ->
                                                                                                id =
                                                                                                    R.id.tvMap
                                                                                                (te_2.a(
                                                                                                    id,
                                                                                                    inflate
                                                                                                ) as ImageView?)?.let { tvMap ->
                                                                                                    return SportDetailBinding2(
                                                                                                        inflate as ConstraintLayout,
                                                                                                        caloriesTv,
                                                                                                        currentPaceTv,
                                                                                                        distanceTv,
                                                                                                        distanceUnitTv,
                                                                                                        ivLock,
                                                                                                        llTips,
                                                                                                        longTips,
                                                                                                        pauseBtn,
                                                                                                        playBtn,
                                                                                                        progressView,
                                                                                                        progressViewCancel,
                                                                                                        sportPauseLl,
                                                                                                        stopBtn,
                                                                                                        toolbar,
                                                                                                        totalTimeTv,
                                                                                                        tvMap
                                                                                                    )
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName gives the full package:type/entry
        // name of that view for the exception text.
        val missingId: String = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /**
     * Sets up the shared presenter, the sensors and location, then sends the start command. It
     * returns early, after a toast and finish(), when no device is connected.
     */
    override fun initData() {
        val service = HealthDetailPresenter.instance
        // The contains check keeps this activity from being registered twice when initData runs
        // again.
        if (!service.listeners.contains(this))
            service.listeners.add(this)
        HealthDetailPresenter.instance.locationPoints.clear()

        // sportMode 1 restores a saved track for the bound device, stored under its MAC address
        // plus "gps_track" and turned into points with LatLngListToken's type. Any other mode
        // erases the stored track, so each new session starts with an empty route.
        if (sportMode == 1) {
            val store = UserSettingsStore.getInstance()
            val list: ArrayList<LatLng>? = if (store != null) {
                val json = store.getBoundDevice()?.let {
                    store.readValue(String::class.java, it.macAddress + "gps_track") as String?
                }
                if (json != null) {
                    ArrayList<LatLng>().apply {
                        addAll(j6_2.b(json, LatLngListToken().type) as Collection<LatLng>)
                    }
                } else null
            } else null
            if (list != null) HealthDetailPresenter.instance.locationPoints.addAll(list)
        } else {
            UserSettingsStore.getInstance()?.clearGpsTrack()
        }

        // Sport types missing from getDefaultRepeatDays get no location tracking; initView uses
        // the same list to hide the map button.
        if (!AppUtils.getDefaultRepeatDays().contains(sportType)) HealthDetailPresenter.instance.locationEnabled = false

        if (!isDeviceConnected()) {
            ToastUtils.show(R.string.str_device_disconnected)
            finish()
            return
        }

        MainPresenter2.isSynced = false
        val sportService = HealthDetailPresenter.instance
        val type = sportType
        // When this context is null, the whole sensor and location block is skipped, but the start
        // command below is still sent.
        val applicationContext: Context? = u_2.a().applicationContext
        if (applicationContext != null) {
            sportService.stepDetectorActive =
                applicationContext.packageManager.hasSystemFeature("android.hardware.sensor.stepdetector")
            sportService.stepCounterActive =
                applicationContext.packageManager.hasSystemFeature("android.hardware.sensor.stepcounter")
            // Sensors, stride length and the one-second timer are set up only when the device
            // reports a step counter or a step detector.
            if (applicationContext.packageManager.hasSystemFeature("android.hardware.sensor.stepcounter")
                || applicationContext.packageManager.hasSystemFeature("android.hardware.sensor.stepdetector")
            ) {
                val sensorManager = applicationContext.getSystemService("sensor") as SensorManager
                sportService.sensorManager = sensorManager
                val stepCounter: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
                val stepDetector: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
                // Delay 0 is SensorManager.SENSOR_DELAY_FASTEST; detector events are delivered on
                // the presenter's handler, and counter events use the default thread.
                sensorManager.registerListener(sportService, stepDetector, 0, sportService.handler)
                sensorManager.registerListener(sportService, stepCounter, 0)
                UserSettingsStore.getInstance()?.let { store ->
                    val user = store.getLoggedUser()
                    sportService.user = user
                    if (user != null) {
                        val height = user.height.toDouble()
                        // Stride estimate derived from the user's height
                        sportService.stepLength = when {
                            // Worked values: height 50 gives (0.05+0.2)*100 = 25; 120 gives
                            // (0.48−0.1)*100 = 38; 170 gives 170/300*100 ≈ 56.7; 200 gives
                            // (1.0−0.3)*100 = 70. Heights below 30 or from 230 up fall to 55.
                            height >= 30.0 && height < 100.0 -> (height * 0.001f + 0.2f) * 100.0f
                            height >= 100.0 && height < 150.0 -> (height * 0.004f - 0.1f) * 100
                            height >= 150.0 && height < 180.0 -> height / 300.0f * 100
                            height >= 180.0 && height < 230.0 -> (height * 0.005f - 0.3f) * 100
                            else -> 55.0
                        }
                    }
                }
                // Starts each session with zero steps, unpaused, and a start time in epoch
                // seconds.
                sportService.totalStep = 0f
                sportService.paused = false
                sportService.startTime = System.currentTimeMillis() / 1000
                // The Timer is created only when missing, and a new one-second task is scheduled
                // on it after a one-second delay.
                if (sportService.timer == null) {
                    sportService.timer = Timer()
                }
                sportService.timer?.scheduleAtFixedRate(WeakTimerTask(sportService), 1000L, 1000L)
            }
            sportService.sportType = type
            // Auto pause counts as on when the store or target is missing. Removing any queued
            // message 0 first leaves exactly one pending, one second out.
            if ((UserSettingsStore.getInstance()?.getSportTarget()?.isAutoPause() ?: 1) == 1) {
                sportService.handler.removeMessages(0)
                sportService.handler.sendEmptyMessageDelayed(0, 1000L)
            }
            // Sport type 4 runs without location.
            if (type != 4) {
                sportService.locating = true
                // If the client cannot be built, the error is logged and the assignment skipped,
                // and the null check below decides whether location starts.
                try {
                    sportService.locationClient = AMapLocationClient(applicationContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                    l6_2.c("SportService", "LOCATION ERROR " + e.message)
                }
                if (sportService.locationClient != null) {
                    l6_2.c("SportService", "开启定位")
                    val option = AMapLocationClientOption()
                    sportService.locationClient!!.setLocationListener(sportService)
                    u_2.a()
                    // Background location uses the notification id from the configured
                    // notificationConfig, together with the object ye_2.a builds from that same
                    // config.
                    val serviceId = ae_2.a().notificationConfig.serviceId
                    sportService.locationClient!!.enableBackgroundLocation(
                        serviceId,
                        ye_2.a(u_2.a(), ae_2.a().notificationConfig)
                    )
                    // High accuracy, a 1.5 s interval, no cached fixes and GPS preferred;
                    // startLocation begins delivering fixes to the presenter.
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    option.setInterval(1500L)
                    option.setLocationCacheEnable(false)
                    option.setGpsFirst(true)
                    sportService.locationClient!!.setLocationOption(option)
                    sportService.locationClient!!.startLocation()
                }
            }
        }

        // The start command (0x01) always goes out first, so a paused start sends 0x01 and then
        // 0x03.
        sendSportCommand()
        if (startMode.toInt() == 3) pauseSport()

        // meterUnit 0 labels distance in km; any other value labels it in miles.
        UserSettingsStore.getInstance()?.getLoggedUser()?.let {
            if (it.meterUnit == 0) {
                binding.distanceUnitTv.text = getString(R.string.str_km)
            } else {
                binding.distanceUnitTv.text = getString(R.string.str_mile)
            }
        }
    }

    /**
     * Registers for EventBus, then wires the data path. On BLE the three helper callbacks are
     * added to BleManager and the helper's one-second timer is started. Otherwise the presenter's
     * three callbacks are passed to w6_2.O and the presenter's own timer is started. After that it
     * sets up the wake lock, the click handlers, the toolbar title and icon, and hides views the
     * sport type does not use.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        val mode = startMode.toInt()
        if (SportDetailPresenter2.isBleConnected()) {
            val helper = presenter.getBleSportHelper()
            if (mode == 3) {
                helper.paused = true
            }
            // Each callback is read through its lazy delegate field and wrapped before
            // registration.
            BleManager.getInstance().addCallback(BleCallbackWrapper(helper.`secondCallback$delegate`.value as BleResultCallback))
            BleManager.getInstance().addCallback(BleCallbackWrapper(helper.`thirdCallback$delegate`.value as BleResultCallback))
            BleManager.getInstance().addCallback(BleCallbackWrapper(helper.`fourthCallback$delegate`.value as BleResultCallback))
            if (helper.timer == null) {
                helper.timer = Timer()
            }
            helper.timer?.scheduleAtFixedRate(WeakTimerTask(helper), 1000L, 1000L)
        } else {
            if (mode == 3) {
                presenter.commandPending = true
            }
            w6_2.O(presenter.dataCallback)
            w6_2.O(presenter.controlCallback)
            w6_2.O(presenter.pushCallback)
            if (presenter.timer == null) {
                presenter.timer = Timer()
            }
            presenter.timer?.scheduleAtFixedRate(WeakTimerTask(presenter), 1000L, 1000L)
        }
        MultiPurposeHolder.getScreenLockHolder()
            .createWakeLock((sportTarget == null || sportTarget?.isScreenLight() == 1))
        binding.pauseBtn.setOnClickListener(this)
        binding.stopBtn.setOnClickListener(this)
        binding.playBtn.setOnClickListener(this)
        binding.tvMap.setOnClickListener(this)
        binding.ivLock.setOnClickListener(this)
        binding.toolbar.setOnViewChildListener(ToolbarChildListener(2))
        if (!AppUtils.getDefaultRepeatDays().contains(sportType)) {
            binding.tvMap.visibility = View.GONE
        }
        // Distance is shown only for the sport types in this list; for all others both the value
        // and its unit are hidden.
        if (!mutableListOf(7, 8, 9, 50, 10, 89, 96, 97, 98, 63, 86,100,101, 12, 20, 17, 51, 53, 61, 102, 13, 19)
                .contains(sportType)) {
            binding.distanceTv.visibility = View.GONE
            binding.distanceUnitTv.visibility = View.GONE
        }
        val titleArray = resources.getStringArray(R.array.jlrunning_string_array)
        // Builds the mipmap name jlrunning_<type>, for example jlrunning_7; getIdentifier returns
        // 0 when no such icon exists.
        val iconName = "jlrunning_${sportType}"
        val resId =
            resources.getIdentifier(iconName, "mipmap", packageName)
        // sportType must be a valid index into jlrunning_string_array, or this line throws.
        binding.toolbar.setBarTitle(titleArray[sportType])
        binding.toolbar.setBarStatusDrawable(resId)
        binding.progressView.setMyClickListener(MultiCallbackHandler(this, 1))
        binding.progressViewCancel.setMyClickListener(MultiAdapter(this, 4))

    }

    /**
     * Status 0 closes the screen at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        Log.e("SportNewDetailJLActivity", "蓝牙断开链接onDeviceStatusEvent ${event.status}")
        if (event.status == 0) finish()
    }

    /**
     * Holds the five values copied from the latest push event.
     */
    val sportDataBean = SportDataPushBean()
    /**
     * The pending finish task is removed first. After super, the code marks the sync done only
     * when no device is connected, unregisters from EventBus, leaves the shared presenter's
     * listener list and resets it, and releases the screen lock.
     */
    override fun onDestroy() {
        uiHandler.removeCallbacks(finishRunnable)
        super.onDestroy()

        if (!isDeviceConnected()) MainPresenter2.isSynced = true
        MainPresenter2.isUserLoaded = false
        AppUtils.unregisterEventBus(this)
        val service = HealthDetailPresenter.instance
        if (service.listeners.contains(this)) {
            service.listeners.remove(this)
        }
        HealthDetailPresenter.instance.reset()

        MultiPurposeHolder.getScreenLockHolder().releaseScreenLock()
    }

    /**
     * The wake lock is held only while the screen is in the foreground and is taken again in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
    }

    override fun onResume() {
        super.onResume()
        MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
    }

    /**
     * Back presses are ignored, so the screen closes only through the stop, end or disconnect
     * paths.
     */
    override fun onBackPressed() {
    }

    /**
     * Each branch is ignored while the screen is locked.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        when (id) {
            // Resume: shows the pause button, hides the pause panel, and sends 0x02. On BLE it
            // clears the helper's paused flag; otherwise it clears commandPending. It also clears
            // paused, idleCount and autoPaused on the shared presenter.
            R.id.playBtn -> {
                if (screenLocked) return
                binding.sportPauseLl.visibility = View.GONE
                binding.llTips.visibility = View.INVISIBLE
                binding.pauseBtn.visibility = View.VISIBLE
                val type = sportType
                if (SportDetailPresenter2.isBleConnected()) {
                    presenter.getBleSportHelper().paused = false
                    SportCommands.sendCommand(0x02.toByte(), type)
                } else {
                    presenter.commandPending = false
                    SportCommands.sendCommand(0x02.toByte(), type)
                }
                HealthDetailPresenter.instance.apply {
                    paused = false
                    idleCount = 0
                    autoPaused = false
                }
            }

            R.id.pauseBtn -> {
                if (screenLocked) return
                pauseSport()
                // pauseSport leaves the shared presenter's paused flag alone, so this branch sets
                // it after the call.
                HealthDetailPresenter.instance.paused = true
            }

            R.id.tvMap -> {
                if (screenLocked) return
                startActivity(Intent(this, SportNewMapActivity::class.java))
                // The map activity starts first, then task 0 runs on its own thread.
                Thread(SportNewDetailJLDelayedTask(this, 0)).start()
            }

            // Locks the screen: the pause button turns into an unlock icon, the long-press tip and
            // progressView appear, and lock and map are dimmed to half opacity. Message 0 undoes
            // all of this.
            R.id.ivLock -> {
                if (screenLocked) return
                screenLocked = true
                binding.sportPauseLl.visibility = View.GONE
                binding.pauseBtn.visibility = View.VISIBLE
                binding.pauseBtn.setImageResource(R.mipmap.ic_unlock)
                binding.longTips.visibility = View.VISIBLE
                binding.progressView.visibility = View.VISIBLE
                binding.llTips.visibility = View.INVISIBLE
                binding.ivLock.alpha = 0.5f
                binding.tvMap.alpha = 0.5f
            }
        }
    }

    /**
     * Sends the start command (0x01) and clears the paused state on whichever path is in use, the
     * BLE helper or the presenter.
     */
    private fun sendSportCommand() {
        val type = sportType
        if (SportDetailPresenter2.isBleConnected()) {
            presenter.getBleSportHelper().paused = false
            SportCommands.sendCommand(0x01.toByte(), type)
        } else {
            presenter.commandPending = false
            SportCommands.sendCommand(0x01.toByte(), type)
        }
    }

    /**
     * Posts a SyncSportEvent with 0, then ends. At 120 s or more it syncs and finishes through
     * finishRunnable 3000 ms later; for example, 119 s finishes immediately with no sync.
     */
    fun endSport() {
        EventBus.getDefault().post(EventBusBeans.SyncSportEvent(0L))
        if (elapsedTime >= 120L) {
            presenter.syncSportData()
            uiHandler.postDelayed(finishRunnable, 3000)
        } else {
            finish()
        }
    }

    /** Saves the workouts the ring synced, as the BLE path does when its sync ends. */
    fun saveSportData(results: MutableList<SportResultBean>) {
        // Runs SportSaveHandler over results inside an Observable and subscribes with one handler
        // for results and one for errors.
        f6_2.a(Observable.create(ObservableMapEmitter(SportSaveHandler(this, 0), results, 1))).subscribe(
            MultiTypeListener(UnitFunctionAdapter(SportTaskFunction(13), 2), 3),
            MultiTypeListener(a_2(23), 4)
        )
    }

    /**
     * Shows the pause panel and tips, hides the pause button and sends 0x03. On BLE it sets the
     * helper's paused flag; otherwise it sets commandPending.
     */
    fun pauseSport() {
        binding.sportPauseLl.visibility = View.VISIBLE
        binding.pauseBtn.visibility = View.GONE
        binding.llTips.visibility = View.VISIBLE
        val type = sportType
        if (SportDetailPresenter2.isBleConnected()) {
            presenter.getBleSportHelper().paused = true
            SportCommands.sendCommand(0x03.toByte(), type)
        } else {
            presenter.commandPending = true
            SportCommands.sendCommand(0x03.toByte(), type)
        }
    }

    override fun onSummary(sportDetailBean: SportDetailBean) {
        // distance must be non-null here. The points are copied into a new list before reset runs,
        // and reset runs whatever the distance is.
        if (sportDetailBean.distance!! > stepThreshold) {
            sportDetailBean.sportType = sportType
            val list = ArrayList<LatLng>()
            sportDetailBean.latLngs = list
            list.addAll(HealthDetailPresenter.instance.locationPoints)
        }
        HealthDetailPresenter.instance.reset()
    }

    /**
     * Copies five values into sportDataBean and redraws distance, heart rate and calories. It also
     * updates elapsedTime and the elapsedSeconds of the BLE helper or of the presenter, whichever
     * is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportDataPushEvent(event: EventBusBeans.SportDataPushEvent) {
        val bean = event.sportDataPushBean
        sportDataBean.apply {
            settActivityTime(bean.gettActivityTime())
            settActivityCalorie(bean.gettActivityCalorie())
            settActivityDistance(bean.gettActivityDistance())
            settActivityHr(bean.gettActivityHr())
            settActivitySteps(bean.gettActivitySteps())
        }
        // The fractional part of the distance is dropped before it is stored.
        lastDistance = bean!!.gettActivityDistance().toInt().toDouble()
        UserSettingsStore.getInstance()?.getLoggedUser()?.let {
            if (it.meterUnit == 0) {
                binding.distanceTv.text =
                    String.format("%.2f", ((lastDistance / 1000).toFloat() * 100).toInt() / 100.0f)
                binding.distanceUnitTv.text = getString(R.string.str_km)
            } else {
                binding.distanceTv.text =
                    String.format("%.2f", (AppUtils.kmToMiles(lastDistance.toFloat()) * 100).toInt() / 100.0f)
                binding.distanceUnitTv.text = getString(R.string.str_mile)
            }
            // currentPaceTv shows the pushed heart rate.
            binding.currentPaceTv.text = bean.gettActivityHr().toString()
        }


        val calorie = bean.gettActivityCalorie().toInt().toFloat()
        // Divides by 1000 on a ring device and by 10000 otherwise, then truncates to one decimal:
        // 123456 gives 12.3456, then 123, shown as "12.3".
        binding.caloriesTv.text = String.format(
            "%.1f",
            (calorie / (if (UserSettingsStore.getInstance()?.ringDevice == 1) 1000.0f else 10000.0f) * 10).toInt() / 10.0f
        )
        // Whole seconds from the device; the same value is handed to the active path below.
        elapsedTime = bean.gettActivityTime().toInt().toLong()

        val seconds = bean.gettActivityTime().toInt().toLong()
        if (SportDetailPresenter2.isBleConnected()) {
            presenter.getBleSportHelper().elapsedSeconds = seconds
        } else {
            presenter.elapsedSeconds = seconds
        }
    }

    /**
     * Stores the seconds and sends an empty message, whose what is 0, to uiHandler.
     */
    fun setElapsedTime(seconds: Long) {
        elapsedTime = seconds
        val message = Message()

        uiHandler.sendMessage(message)
    }


    override fun onSportUpdate(
        steps: Long,
        distance: Double,
        calories: Double,
        duration: Long,
        heartRate: Long
    ) {
    }

    /**
     * what 0 unlocks: it restores the pause icon and shows the pause button or the pause panel to
     * match the shared presenter's paused flag. what 1 shows the end dialog, with a no-data
     * message under 120 s and the finish message otherwise.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                if (screenLocked) {
                    screenLocked = false
                    val bind = binding
                    bind.pauseBtn.setImageResource(R.mipmap.ic_sport_pause)
                    if (!HealthDetailPresenter.instance.paused) {
                        bind.pauseBtn.visibility = View.VISIBLE
                        bind.sportPauseLl.visibility = View.GONE
                    } else {
                        bind.pauseBtn.visibility = View.GONE
                        bind.sportPauseLl.visibility = View.VISIBLE
                        bind.llTips.visibility = View.VISIBLE
                    }
                    bind.progressView.visibility = View.GONE
                    bind.longTips.visibility = View.INVISIBLE
                    bind.ivLock.alpha = 1f
                    bind.tvMap.alpha = 1f
                }
            }

            1 -> {
                if (screenLocked) return
                if (elapsedTime < 120L) endDialog.setTipsText(R.string.str_sport_end_nodata_message_time)
                else endDialog.setTipsText(R.string.str_finish_sport_legel)
                endDialog.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportFinish(sportFinish: EventBusBeans.SportFinish) {
        // Runs task 1 half a second after the finish event.
        mainHandler.postDelayed(SportNewDetailJLDelayedTask(this, 1), 500)

    }
    override fun onAccuracy(singleMode: Int) {}

    companion object {
        /**
         * Static so callers can set it before the activity starts; 1 makes initData restore the
         * saved track.
         */
        @JvmField
        var sportMode = 0

        @JvmStatic
        fun isDeviceConnected(): Boolean {
            val settingsStore = UserSettingsStore.getInstance()
            val isRing = settingsStore != null && settingsStore.ringDevice == 1
            return if (isRing) RingConnectManager.isConnected
            else BleGattManager.getInstance().isConnected

        }
    }
}
