/*
 * Runs a live sport session screen on top of SportService2. initData checks step sensors,
 * registers this screen as a service listener and starts tracking for sportType. The listener
 * callbacks then format distance, pace, calories and time, switch between the paused and running
 * layouts, and save or drop the session summary. A lock mode blocks the pause, play and map
 * buttons until a message with what 0 unlocks it, and a message with what 1 opens the finish
 * dialog. Wake and screen locks follow the lifecycle, and onDestroy removes the listener and
 * resets the service.
 */
package com.example.test.ui.sport.activity

import app.mvp.base.BasePresenter
import android.content.Intent
import android.os.Message
import android.support.v4.media.session.f_2
import android.view.View
import app.ble3.BleGattManager
import app.handler2.MessageHandler
import app.adapter3.MultiAdapter
import app.extras.DispatchHandler
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import app.sync.SportService2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import app.binding2.SportDetailBinding
import app.dialog.TipsDialog
import handlers.ActivityHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sport2.SportTypePresenter
import app.action.ActionRunner
import app.sport.ObjectSupplier
import app.sport.SportDetailFactory
import app.sport.SportCallback
import sport.SportDetailBean
import com.amap.api.maps.model.LatLng
import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import app.events.VolumeListener
import app.vision.MlKitHelper as ToolbarChildListener

class SportDetailActivity : XXBaseActivity<SportTypePresenter, SportDetailBinding>(),
    VolumeListener, View.OnClickListener, SportCallback, MessageHandler {
    companion object {
        const val DEFAULT_STATUS = 0
    }


    /**
     * While true, clicks on pause, play and map do nothing, onPauseChanged only records the state,
     * and the finish dialog is not shown.
     */
    private var isLocked = false
    /**
     * Last value passed to onPauseChanged. On unlock it restores the paused layout even when
     * SportService2.isPaused is false.
     */
    private var lastPaused = false
    /**
     * Threshold in meters, since onSportUpdate divides distance by 1000 to get km. Sessions over
     * 200 are saved, and the finish dialog text switches at 200.
     */
    private val targetDistance: Int = 200
    /**
     * This stays 0 until the first data update, so an early finish dialog shows the
     * str_finish_sport_no_legel message.
     */
    private var currentDistance: Double = 0.0
    private val sportTarget by lazy { ObjectSupplier(2).invoke() as SportTargetBean? }
    private val finishDialog by lazy { SportDetailFactory(this, 0).invoke() as TipsDialog }
    val timerHandler by lazy { SportDetailFactory(this, 1).invoke() as ActivityHandler }
    val sportType by lazy { (SportDetailFactory(this, 2).invoke() as Number).toInt() }

    override fun createPresenter(): SportTypePresenter {
        return SportTypePresenter(this)
    }

    override fun inflateBinding(): SportDetailBinding {
        return SportDetailBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun onTimeLimit() {
        presenter.sendSportType(sportType);
    }

    /**
     * Distance arrives in meters and is truncated, not rounded, to two decimals: 1234.5 m gives
     * 1.2345 km, times 100 is 123.45, toInt gives 123, and 1.23 is shown. Pace is in seconds per
     * unit, so 330 shows 5'30''. With no logged user, only calories and time update.
     */
    override fun onSportUpdate(duration: Long, calorie: Double, distance: Double, paceKm: Long, paceMile: Long) {
        currentDistance = distance
        val user = UserSettingsStore.getInstance()?.getLoggedUser()
        user?.let {
            if (it.meterUnit == 0) {
                binding.distanceTv.text =
                    String.format("%.2f", ((distance / 1000).toFloat() * 100).toInt() / 100.0f)
                binding.distanceUnitTv.text = getString(R.string.str_km)
                binding.currentPaceTv.text = String.format("%d'%02d''", paceKm / 60, paceKm % 60)
            } else {
                binding.distanceTv.text =
                    String.format("%.2f", (AppUtils.metersToMiles(distance.toFloat()) * 100).toInt() / 100.0f)
                binding.distanceUnitTv.text = getString(R.string.str_mile)
                binding.currentPaceTv.text = String.format("%d'%02d''", paceMile / 60, paceMile % 60)
            }
        }
        // Calories are truncated to one decimal: 12.37 becomes 123, then 12.3.
        binding.caloriesTv.text = String.format("%.1f", (calorie.toFloat() * 10).toInt() / 10.0f)
        // duration is in seconds; 3725 splits into 1 hour, 2 minutes and 5 seconds, shown as
        // 01:02:05.
        val hour = duration / 3600
        val minute = duration % 3600 / 60
        val second = duration % 3600 % 60
        binding.totalTimeTv.text = String.format("%02d:%02d:%02d", hour, minute, second)
    }

    /**
     * result.distance must be non-null, or the !! throws. Above the threshold, the summary is
     * tagged with sportType and handed to SportTaskFunction(11); otherwise the screen finishes.
     * The service is reset in both cases.
     */
    override fun onSummary(result: SportDetailBean) {
        presenter.sendSportType(sportType)
        // A distance of exactly targetDistance is not saved; the screen just finishes.
        val currentSportDistance = result.distance!!
        if (currentSportDistance > targetDistance) {
            result.sportType = sportType
            // The location points are copied into a new ArrayList before reset() runs at the end
            // of this method.
            result.latLngs = ArrayList<LatLng>().apply {
                addAll(SportService2.instance.locationPoints)
            }
            BasePresenter.subscribeData(
                result, SportTaskFunction(11),
                SportActionHandler(presenter, 3),
            )
        } else {
            finish()
        }
        SportService2.instance.reset()
    }

    override fun onPath(list: List<LatLng>) {
    }

    override fun onAccuracy(status: Int) {
    }

    /**
     * Shows the pause panel and tips, hides the pause button and sends control command 1 for
     * sportType. It is reached from the pause button and from onPauseChanged(true).
     */
    fun startSport() {
        binding.run {
            sportPauseLayout.visibility = View.VISIBLE
            tipsLayout.visibility = View.VISIBLE
            pauseBtn.visibility = View.GONE
        }
        presenter.getControlSportCmd(1, sportType)
    }

    /**
     * Restores the running layout, keeping the tips' space as INVISIBLE, and sends control command
     * 2. It is reached from the play button and from onPauseChanged(false).
     */
    fun pauseSport() {
        binding.run {
            sportPauseLayout.visibility = View.GONE
            tipsLayout.visibility = View.INVISIBLE
            pauseBtn.visibility = View.VISIBLE
        }
        presenter.getControlSportCmd(2, sportType)
    }

    /**
     * The pause state is recorded before the lock check, so an unlock can restore the right layout
     * even if the state changed while locked.
     */
    override fun onPauseChanged(paused: Boolean) {
        lastPaused = paused
        if (isLocked) return
        if (paused) startSport()
        else pauseSport()
    }

    /**
     * Without step sensors, the screen finishes before any listener is registered or tracking
     * starts. Otherwise it registers for callbacks, starts the service for sportType and sends
     * control command 0.
     */
    override fun initData() {
        u_2.a()
        if (!SportService2.instance.checkStepSensors(this)) {
            showToast(R.string.str_sport_supoort_tips)
            finish()
            return
        }
        SportService2.instance.addListener(this)
        SportService2.instance.start(sportType)
        presenter.getControlSportCmd(0, sportType)
        // Distance unit
        UserSettingsStore.getInstance()?.getLoggedUser()?.let {
            if (it.meterUnit == 0) {
                binding.distanceUnitTv.text = getString(R.string.str_km)
            } else {
                binding.distanceUnitTv.text = getString(R.string.str_mile)
            }
        }
    }

    override fun initView() {
        // Pairs with the unregister in onDestroy and is needed for onSportFinish to receive
        // events.
        AppUtils.registerEventBus(this)
        // Screen light is requested when no sport target is stored or its isScreenLight is 1.
        MultiPurposeHolder.getScreenLockHolder().createWakeLock(sportTarget == null || sportTarget?.isScreenLight == 1)
        binding.run {
            pauseBtn.setOnClickListener(this@SportDetailActivity)
            stopBtn.setOnClickListener(this@SportDetailActivity)
            playBtn.setOnClickListener(this@SportDetailActivity)
            mapTv.setOnClickListener(this@SportDetailActivity)
            lockIv.setOnClickListener(this@SportDetailActivity)
            toolBar.setOnViewChildListener(
                ToolbarChildListener(2)
            )
        }
        // Title
        when (sportType) {
            // Types other than 2, 4, 5, 7 and 14 keep the toolbar's default title and icon. Type 4
            // also hides the map entry.
            2 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_biking))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_title_bike)
            }
            4 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_running_indoor))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_title_run)
                binding.mapTv.visibility = View.GONE
            }
            5 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_running_outdoor))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_title_run)
            }
            7 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_walking))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_title_walk)
            }
            14 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_climing))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_title_climb)
            }
        }
        binding.progressView.setMyClickListener(MultiAdapter(this, 2))
        binding.progressViewCancel.setMyClickListener(DispatchHandler(this, 2))
    }

    /**
     * Every branch is ignored while locked. Pause marks the service paused. Play clears isPaused,
     * stillCount and autoPaused, so no earlier still count or auto-pause carries over.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pauseBtn -> {
                if (!isLocked) {
                    startSport()
                    SportService2.instance.run {
                        // isPaused is later read on unlock to decide whether to restore the
                        // paused layout.
                        isPaused = true
                    }
                }
            }
            R.id.playBtn -> {
                if (!isLocked) {
                    pauseSport()
                    SportService2.instance.run {
                        isPaused = false
                        stillCount = 0
                        autoPaused = false
                    }
                }
            }
            R.id.ivLock -> {
                if (!isLocked) {
                    // Locking shows the unlock icon on pauseBtn, shows progressView and the long
                    // tips, and dims the lock and map controls to half alpha.
                    isLocked = true
                    binding.run {
                        sportPauseLayout.visibility = View.GONE
                        pauseBtn.visibility = View.VISIBLE
                        pauseBtn.setImageResource(R.mipmap.ic_unlock)
                        longTipsTv.visibility = View.VISIBLE
                        progressView.visibility = View.VISIBLE
                        tipsLayout.visibility = View.INVISIBLE
                        lockIv.alpha = 0.5f
                        mapTv.alpha = 0.5f
                    }
                }
            }
            R.id.tvMap -> {
                if (!isLocked) {
                    startActivity(Intent(this, SportMapActivity::class.java))
                }
            }
        }
    }

    /**
     * No super call, so back presses are ignored on this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * With a BLE device connected, opens the record detail for sportId and keeps this activity
     * open; without one, it just finishes.
     */
    override fun onPosition(sportId: Long) {
        l6_2.c("SportRecord", f_2.j(sportId, "SPORT ID "))
        if (BleGattManager.getInstance().connected) {
            startActivity(
                Intent(this, SportRecordDetailActivity::class.java).apply {
                    putExtra("sport_id", sportId)
                    putExtra("sport_status", true)
                }
            )
            return
        }
        finish()
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            // The pause icon comes back. The layout returns to paused when either the service flag
            // or lastPaused says paused, otherwise to running.
            0 -> {
                if (isLocked) {
                    isLocked = false
                    binding.run {
                        pauseBtn.setImageResource(R.mipmap.ic_sport_pause)
                        if (SportService2.instance.isPaused || lastPaused) {
                            pauseBtn.visibility = View.GONE
                            sportPauseLayout.visibility = View.VISIBLE
                            tipsLayout.visibility = View.VISIBLE
                        } else {
                            pauseBtn.visibility = View.VISIBLE
                            sportPauseLayout.visibility = View.GONE
                        }
                        progressView.visibility = View.GONE
                        longTipsTv.visibility = View.INVISIBLE
                        lockIv.alpha = 1.0f
                        mapTv.alpha = 1.0f
                    }
                }
            }
            // Shown only when unlocked. Under 200 meters covered it warns with
            // str_finish_sport_no_legel; otherwise it uses str_finish_sport_legel.
            1 -> {
                if (!isLocked) {
                    finishDialog.run {
                        if (currentDistance < targetDistance) {
                            setTipsText(R.string.str_finish_sport_no_legel)
                        } else {
                            setTipsText(R.string.str_finish_sport_legel)
                        }
                        show()
                    }
                }
            }
        }
    }

    /**
     * The wake lock is released on every pause and acquired again in onResume, so it is held only
     * while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
    }

    /**
     * Stops EventBus delivery, removes this activity from the service's listeners if present,
     * resets the service and releases the screen lock.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
        SportService2.instance.run {
            if (listeners.contains(this@SportDetailActivity)) {
                listeners.remove(this@SportDetailActivity)
            }
        }
        SportService2.instance.reset()
        MultiPurposeHolder.getScreenLockHolder().releaseScreenLock()
    }

    override fun onResume() {
        super.onResume()
        MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
    }

    /**
     * Delivered on the main thread. The ActionRunner is posted on timerHandler with a 500 ms delay
     * rather than run at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportFinish(sportFinish: EventBusBeans.SportFinish) {
        timerHandler.postDelayed(
            ActionRunner(this, 1), 500L
        )
    }
}
