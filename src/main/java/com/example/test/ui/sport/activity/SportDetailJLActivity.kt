/*
 * Runs a live sport-tracking screen: it starts the shared SportService2 tracker for the sport type
 * from the intent, receives its progress through SportCallback and renders distance, pace,
 * calories and elapsed time. Button clicks and onPauseChanged switch between two layouts and send
 * a control code to the device, taking either the ring-device path or the settings-gated command
 * path each time. A lock mode, held in isLocked, makes the buttons and onPauseChanged ignore input
 * until message 0 reaches handleMessage. When the tracker publishes a summary, onSummary passes
 * sports longer than minDistance to the presenter and resets the tracker, and onPosition then
 * opens the record screen or closes this one.
 */
package com.example.test.ui.sport.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Message
import android.view.View
import app.action.ActionRunner
import app.binding2.SportDetailBinding
import app.callback2.SportActionHandler
import app.callback2.SportTaskFunction
import app.dialog.TipsDialog
import app.events.VolumeListener
import app.handler2.MessageHandler
import app.adapter3.MultiAdapter
import app.ble3.BleGattManager
import handlers.ActivityHandler
import app.sport.MultiCallbackHandler
import app.sport2.SportDetailPresenter
import app.vision.MlKitHelper
import sport.SportDetailBean
import com.example.blesdk.bean.function.SportTargetBean
import com.example.test.R
import com.example.test.XXApplication
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.utils.AppUtils
import com.example.test.utils.MultiPurposeHolder
import com.example.test.utils.UserSettingsStore
import app.sync.SportService2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.u_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.sport.SportCallback
import com.amap.api.maps.model.LatLng

class SportDetailJLActivity: XXBaseActivity<SportDetailPresenter, SportDetailBinding>(),
    VolumeListener, View.OnClickListener, SportCallback, MessageHandler {
    companion object {
        const val DEFAULT_STATUS = 0
    }


    /**
     * Threshold for the tracker's distance. onSummary keeps a sport only when its distance is
     * strictly greater than this. The finish dialog picks its first text only when distance is
     * strictly below it, so exactly 200 is discarded by onSummary but gets the second dialog text.
     */
    private val minDistance = 200
    // 0 until the first progress update arrives
    private var distance = 0.0
    private val sportTarget: SportTargetBean? by lazy { XXApplication.getInstance().getSportTarget() }
    private val finishDialog by lazy { TipsDialog(this) }
    val uiHandler by lazy { ActivityHandler(this) }
    /**
     * Defaults to 0 when the extra is missing and is null only when intent is null, in which case
     * every sportType!! and getSportType call throws.
     */
    private val sportType by lazy { intent?.getIntExtra("sport_type",0) }

    /**
     * Makes the same presenter call that starts onSummary.
     */
    override fun onTimeLimit() {
        presenter.startSport(sportType!!)
    }

    override fun createPresenter() = SportDetailPresenter(this)

    override fun getContentView() = binding.rootView

    override fun createViewBinding() = SportDetailBinding.inflate(layoutInflater)

    override fun onPath(points: List<LatLng>) {}
    /**
     * Throws if the summary has no distance. Sports over minDistance get the sport type and a copy
     * of the tracked points, then go to subscribeData. Shorter ones only close the screen.
     */
    override fun onSummary(sport: SportDetailBean) {
        presenter.startSport(sportType!!)
        if (sport.distance!! > minDistance) {
            sport.sportType = sportType!!
            sport.latLngs = ArrayList()
            // addAll copies the tracker's current points into the new list before reset runs at
            // the end of this method.
            sport.latLngs?.addAll(SportService2.instance.locationPoints)
            presenter.apply {
                // Ring devices use task function 27 with a handler built on the presenter's
                // controller and 13. Other devices use task function 10 with a handler on the
                // presenter and 2.
                if (SportDetailPresenter.isRingDevice()) {
                    presenter.run {
                        val controller = presenter.getController()
                        subscribeData(
                            sport,
                            SportTaskFunction(27),
                            SportActionHandler(controller, 13),
                        )
                    }
                } else {
                    presenter.run {
                        subscribeData(
                            sport,
                            SportTaskFunction(10),
                            SportActionHandler(presenter, 2)
                        )
                    }
                }
            }
        } else {
            finish()
        }
        // Runs in both branches, including after finish() is called.
        SportService2.instance.reset()
    }

    override fun initData() {

        u_2.a()
        // Without step sensors the screen closes before any listener is registered or the tracker
        // is started.
        if(!SportService2.instance.checkStepSensors(this)) {
            showToast(R.string.str_sport_supoort_tips)
            finish()
            return
        }

        // The listener is added before start so that no progress callback is missed. onDestroy
        // removes it again.
        SportService2.instance.addListener(this)
        SportService2.instance.start(sportType!!)

        presenter.apply {
            presenter.run {
                // Sends start code 1. Ring devices go through sendSportType. Other devices get
                // sendControlCmd unless the stored ring-device setting is 1, in which case no
                // command is sent.
                if (SportDetailPresenter.isRingDevice()) {
                    presenter.run {
                        val controller = presenter.getController()
                        app.sport3.SportDetailPresenter.sendSportType(1.toByte(), sportType!!)
                    }
                } else {
                    UserSettingsStore.run{
                        val type = UserSettingsStore.getInstance().getRingDevice()
                        if (type == 1) {
                            return@run
                        }
                        presenter.run {
                            SportDetailPresenter.sendControlCmd(1.toByte(), sportType!!)
                        }
                    }
                }
            }
        }
        // With no logged-in user the unit label keeps its layout default. Nothing else follows
        // this return.
        val user = UserSettingsStore.getInstance().getLoggedUser() ?: return
        if (user.getMeterUnit() == 0) {
            binding.distanceUnitTv.text = getString(R.string.str_km)
        } else {
            binding.distanceUnitTv.text = getString(R.string.str_mile)
        }

    }

    override fun initView() {
        AppUtils.registerEventBus(this)
        // The wake lock is created with the target's screen-light flag. If there is no target, the
        // flag defaults to 1, which means true.
        MultiPurposeHolder.getScreenLockHolder().createWakeLock((sportTarget?.isScreenLight() ?: 1) == 1)
        binding.pauseBtn.setOnClickListener(this)
        binding.stopBtn.setOnClickListener(this)
        binding.playBtn.setOnClickListener(this)
        binding.mapTv.setOnClickListener(this)
        binding.lockIv.setOnClickListener(this)

        binding.toolBar.setOnViewChildListener(MlKitHelper(2))
        // Types other than 4, 2, 5, 7 and 14 keep the toolbar's default title and icon.
        when (getSportType()) {
            4 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_running_indoor))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_run)
                // Indoor running has no map entry.
                binding.mapTv.visibility = View.GONE
            }
            2 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_biking))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_bike)
            }
            5 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_running_outdoor))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_run)
            }
            7 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_walking))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_walk)
            }
            14 -> {
                binding.toolBar.setBarTitle(getString(R.string.str_tab_sport_climing))
                binding.toolBar.setBarStatusDrawable(R.mipmap.ic_sport_climb)
            }
        }
        binding.progressView.setMyClickListener(MultiCallbackHandler(this, 0))
        binding.progressViewCancel.setMyClickListener(MultiAdapter(this, 3))
    }

    var lastPaused = false

    /**
     * A true value calls resumeSport, which shows the paused layout and sends code 3. A false
     * value calls pauseSport, which shows the running layout and sends code 2.
     */
    override fun onPauseChanged(paused: Boolean) {
        // The paused state is stored even while locked, so unlocking in handleMessage can restore
        // the matching layout.
        lastPaused  = paused
        if (isLocked) {
            return
        }
        if (lastPaused) {
            resumeSport()
        } else {
            pauseSport()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {}

    override fun onClick(v: View?) {
        when (v?.id) {
            // Shows the paused layout, sends code 3 and marks the tracker paused.
            R.id.pauseBtn -> {
                if (isLocked) {
                    return
                }
                resumeSport()
                SportService2.instance.isPaused = true
            }
            // Shows the running layout, sends code 2 and clears the tracker's manual pause,
            // auto-pause and stillCount.
            R.id.playBtn -> {
                if (isLocked) {
                    return
                }
                pauseSport()
                SportService2.instance.isPaused = false
                SportService2.instance.stillCount = 0
                SportService2.instance.autoPaused = false
            }
            R.id.tvMap -> {
                if (isLocked) {
                    return
                }
                startActivity(Intent(this, SportMapActivity::class.java))
            }
            // Locking hides the pause controls, turns pauseBtn into the unlock icon, shows the
            // long-press tip and progressView, and dims the lock and map controls. Message 0 in
            // handleMessage reverses these changes.
            R.id.ivLock -> {
                if (isLocked) {
                    return
                }
                isLocked = true
                binding.sportPauseLayout.visibility = View.GONE
                binding.pauseBtn.visibility = View.VISIBLE
                binding.pauseBtn.setImageResource(R.mipmap.ic_unlock)
                binding.longTipsTv.visibility = View.VISIBLE
                binding.progressView.visibility = View.VISIBLE
                binding.tipsLayout.visibility = View.INVISIBLE
                binding.lockIv.alpha = 0.5f
                binding.mapTv.alpha = 0.5f
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)

        // Detaches from the shared tracker and resets it, so the next screen starts with cleared
        // state.
        SportService2.instance.apply {
            if (listeners.contains(this@SportDetailJLActivity)) {
                listeners.remove(this@SportDetailJLActivity)
            }
            reset()
        }
        MultiPurposeHolder.getScreenLockHolder().releaseScreenLock()
    }
    /**
     * The wake lock is released whenever the screen leaves the foreground, and onResume acquires
     * it again.
     */
    override fun onPause() {
        super.onPause()
        MultiPurposeHolder.getScreenLockHolder().releaseWakeLock()
    }
    override fun onResume() {
        super.onResume()
        MultiPurposeHolder.getScreenLockHolder().acquireWakeLock()
    }

    fun getSportType() = sportType!!

    /**
     * Runs on the main thread and posts ActionRunner(this, 2) to uiHandler with a 500 ms delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSportFinish(event: EventBusBeans.SportFinish) {
        uiHandler.postDelayed(ActionRunner(this, 2), 500)
    }

    /**
     * Shows sportPauseLayout and the tips and hides pauseBtn, then sends code 3 by the same
     * ring-device or settings-gated path as initData.
     */
    fun resumeSport() {
        binding.sportPauseLayout.visibility = View.VISIBLE
        binding.tipsLayout.visibility = View.VISIBLE
        binding.pauseBtn.visibility = View.GONE
        presenter.apply {
            presenter.run {
                if (SportDetailPresenter.isRingDevice()) {
                    presenter.run {
                        val controller = presenter.getController()
                        app.sport3.SportDetailPresenter.sendSportType(3.toByte(), getSportType())
                    }
                } else {
                    UserSettingsStore.run{
                        val type = UserSettingsStore.getInstance().getRingDevice()
                        if (type == 1) {
                            return@run
                        }
                        presenter.run {
                            SportDetailPresenter.sendControlCmd(3.toByte(), getSportType())
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the same layout as resumeSport and marks the tracker paused, but sends no device
     * command.
     */
    fun startSport() {
        binding.sportPauseLayout.visibility = View.VISIBLE
        binding.tipsLayout.visibility = View.VISIBLE
        binding.pauseBtn.visibility = View.GONE
        SportService2.instance.isPaused = true
    }


    /**
     * Hides sportPauseLayout and the tips and shows pauseBtn, then sends code 2 by the same
     * ring-device or settings-gated path as initData.
     */
    fun pauseSport() {
        binding.sportPauseLayout.visibility = View.GONE
        binding.tipsLayout.visibility = View.INVISIBLE
        binding.pauseBtn.visibility = View.VISIBLE
        presenter.apply {
            presenter.run {
                if (SportDetailPresenter.isRingDevice()) {
                    presenter.run {
                        val controller = presenter.getController()
                        app.sport3.SportDetailPresenter.sendSportType(2.toByte(), getSportType())
                    }
                } else {
                    UserSettingsStore.run{
                        val type = UserSettingsStore.getInstance().getRingDevice()
                        if (type == 1) {
                            return@run
                        }
                        presenter.run {
                            SportDetailPresenter.sendControlCmd(2.toByte(), getSportType())
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the same layout as pauseSport and clears the tracker's pause, auto-pause and
     * stillCount, without sending a device command.
     */
    fun resetSport() {
        binding.sportPauseLayout.visibility = View.GONE
        binding.tipsLayout.visibility = View.INVISIBLE
        binding.pauseBtn.visibility = View.VISIBLE
        SportService2.instance.isPaused = false
        SportService2.instance.stillCount = 0
        SportService2.instance.autoPaused = false
    }

    /**
     * The device ended the sport: the tracker hands its totals to onSummary, which saves a record
     * that is long enough.
     */
    fun stopSportService() {
        SportService2.instance.publishSummary()
    }

    
    /**
     * Stores distance for the finish dialog. Distance and pace are drawn only when a user is
     * logged in, while calories and time are always drawn. Each value is truncated, not rounded,
     * before formatting.
     */
    override fun onSportUpdate(duration: Long, calories: Double, distance: Double, minPerKm: Long, minPerMile: Long) {
        this.distance = distance
        val user = UserSettingsStore.getInstance().getLoggedUser()
        if (user != null) {
            if (user.getMeterUnit() == 0) {
                // The distance is divided by 1000 and cut to two decimals. For example, 1234.5
                // gives 1.2345, then 123 after truncation, then "1.23".
                binding.distanceTv.text = String.format("%.2f", ((distance/1000).toFloat() * 100).toInt()/100f)
                binding.distanceUnitTv.text = getString(R.string.str_km)
                // Pace is split into minutes and zero-padded seconds, so 365 is shown as 6'05''.
                binding.currentPaceTv.text = String.format("%d'%02d''", minPerKm/60, minPerKm%60)
            } else {
                binding.distanceTv.text = String.format("%.2f", (AppUtils.kmToMiles(distance.toFloat())*100).toInt()/100f)
                binding.distanceUnitTv.text = getString(R.string.str_mile)
                binding.currentPaceTv.text = String.format("%d'%02d''", minPerMile/60, minPerMile%60)
            }
        }
        // Calories are cut to one decimal, so 12.37 becomes 123 after truncation and is shown as
        // "12.3".
        binding.caloriesTv.text = String.format("%.1f", (calories.toFloat() * 10).toInt() / 10f)
        // The duration is split into hours, minutes and seconds, so 3725 is shown as 01:02:05.
        val hours = duration / 3600
        val minutes = (duration % 3600) / 60
        val seconds = duration % 60
        binding.totalTimeTv.text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    override fun onAccuracy(status: Int) {}
    /**
     * Set only by the lock click and cleared only by message 0. While it is true, every click
     * branch, message 1 and onPauseChanged's layout change are skipped.
     */
    var isLocked = false

    /**
     * When the Bluetooth GATT link is connected, this opens the record screen with the sport id
     * and sport_status true and leaves this screen open. Otherwise it just closes this screen.
     */
    override fun onPosition(sportId: Long) {
        l6_2.c("SportRecord","SPORT ID ${sportId}")
        if (BleGattManager.getInstance().isConnected) {
            val intent = Intent(this, SportRecordDetailActivity::class.java)
            intent.putExtra("sport_id", sportId)
            intent.putExtra("sport_status", true)
            startActivity(intent)
        } else {
            finish()
        }
    }

    /**
     * Message 0 unlocks the screen. Message 1 shows the finish dialog. Both do nothing while the
     * screen is in the opposite lock state, and any other message is ignored.
     */
    override fun handleMessage(msg: Message) {
        when(msg.what) {
            // Unlocking restores the paused layout when the tracker is paused or the last
            // onPauseChanged reported a pause. Otherwise it shows the layout with the pause button.
            0 -> {
                if (isLocked) {
                    isLocked = false
                    binding.pauseBtn.setImageResource(R.mipmap.ic_sport_pause)
                    if (SportService2.instance.isPaused || lastPaused) {
                        binding.pauseBtn.visibility = View.GONE
                        binding.sportPauseLayout.visibility = View.VISIBLE
                        binding.tipsLayout.visibility = View.VISIBLE
                    } else {
                        binding.pauseBtn.visibility = View.VISIBLE
                        binding.sportPauseLayout.visibility = View.GONE
                    }
                    binding.progressView.visibility = View.GONE
                    binding.longTipsTv.visibility = View.INVISIBLE
                    binding.lockIv.alpha = 1.0f
                    binding.mapTv.alpha = 1.0f
                }
            }
            // The dialog's text depends on whether distance has reached minDistance. The dialog is
            // shown in both cases.
            1 -> {
                if (isLocked) {
                    return
                }
                // Before any progress update the distance is 0, so the first text is used.
                if (distance < minDistance) {
                    finishDialog.setTipsText(R.string.str_finish_sport_no_legel)
                } else {
                    finishDialog.setTipsText(R.string.str_finish_sport_legel)
                }
               finishDialog.show()
            }
        }
    }
}
