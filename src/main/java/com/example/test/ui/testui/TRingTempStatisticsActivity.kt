package com.example.test.ui.testui

import app.ring.ui.ViewActionHandler
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import listener.DateSelectListener
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import app.config.AppConfig
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.EntryDate
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.ui.contract.ChartDataView
import app.binding2.TempStatisticsBinding
import app.dialog.ConfirmDialog
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.floor
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.mvp.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.TempStatisticsPresenter
// The ring family has no screens of its own for these two; the device's temperature monitor serves both.
import com.example.test.ui.device.activity.BtWatcherActivity as TRingNotDisturbActivity
import com.example.test.ui.device.activity.BtWatcherActivity as TRingTempMonitorActivity

class TRingTempStatisticsActivity : XXBaseActivity<TempStatisticsPresenter,TempStatisticsBinding>(),ChartDataView,View.OnClickListener,OnChartValueSelectedListener {

    companion object {
        /** 0: idle, 1: measuring */
        const val DEFAULT_STATE = 0

        /**
         * Returns true when the logged-in user's tempUnit is anything other than 0, so a value of
         * 1 gives true. It returns false when the settings store or the user is null, and also
         * when reading them throws.
         */
        @JvmStatic
        fun isFahrenheit(): Boolean {
            return try {
                val unit: Int = UserSettingsStore.getInstance()?.loggedUser?.tempUnit ?: return false
                unit != 0
            } catch (e: Exception) {
                false
            }
        }
    }
    val tag: String = TRingTempStatisticsActivity::class.java.simpleName
    /**
     * selected date type: 0 day, 1 week, 2 month, 3 year.
     */
    val dateType: Int by lazy { 0 }
    var isMeasuring = false
    @get:JvmName("isResumedFlag") @set:JvmName("setResumedFlag")
    var isResumed = false
    /**
     * ring measure state.
     */
    private var measureState = DEFAULT_STATE
    /**
     * Holds the last date reported by the date selector and stays empty until then. The sync
     * handlers skip reloading while it is blank, and the detail screen receives it as given.
     */
    var selectedDate = ""
    /**
     * drink water remind
     */
    val drinkReminderBean: DrinkReminderBean by lazy { DrinkReminderBean() }
    var cachedFahrenheit: Boolean? = null
    private val loadingDialog by lazy { ConfirmDialog(this) }
    /**
     * Writes the tapped chart point into the current-value text. The value is formatted to one
     * decimal, so 36.62 shows as "36.6". For an EntryDate the hour and minute are prefixed, as in
     * "08:15 -- 36.6".
     */
    @SuppressLint("SetTextI18n")
    override fun Y(entry: Entry?) {
        // A null entry or null value shows "--" instead of a number. The chart's values are
        // already in the user's unit (the chart builder converts them for a Fahrenheit user).
        val yVal = entry?.e()?.let { val bt = it.toDouble()
            String.format("%.1f", bt)
        }?: "--"
        var txt: String = if (entry is EntryDate) {
            // The value is multiplied by 1000 before formatting because DateFormat reads a Number
            // as epoch milliseconds.
            val timestamp = entry.j() * 1000
            val fmt: Format = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            val xVal = try {
                fmt.format(timestamp)
            } catch (ex: Exception) {
                l6_2.c("$timestamp date translate error ${ex.message}")
                // On a formatting failure the time part becomes null, so the template renders
                // "null -- " followed by the value.
                null
            }
            "$xVal -- $yVal"
        } else yVal
        binding.tvHrCurrentvalue.text = txt
    }


    override fun initData() {
        // The status query runs only when initView has made the monitor row visible, which happens
        // when the app config supports temperature monitoring.
        if (binding.rlTempMonitor.visibility == View.VISIBLE) {
            val model = presenter.statisticsModel
            model.queryStatus()
        }

        binding.viewDateSelect.apply {
            setDateModel(dateType)
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onDateSelected(date: String) {
                    // The date is stored before loading so that the later sync events and the
                    // detail screen reuse the same day.
                    selectedDate = date
                    presenter.loadHistory(date)
                }
            })
            notifyDateChanged()
        }
    }
    override fun initView() {
        val appConfig = AppConfig
        val config = AppUtils.getAppConfig()
        val functionBean = config.supportMenu
        // The row stays hidden when supportMenu is null or the flag is false, and then initData
        // skips the status query. The switch is disabled, so it shows state but the row's click
        // handles navigation.
        if (functionBean?.isSupportTemperatureMonitoring == true) {
            binding.rlTempMonitor.visibility = View.VISIBLE
            binding.scTempBtn.isEnabled = false
            binding.rlTempMonitor.setOnClickListener {
                // Both aliases resolve to the same activity. When the reminder bean is open,
                // KEY_NOT_DISTURB is passed as false; otherwise the activity starts with no extra.
                if (drinkReminderBean.isOpen) {
                    startActivity(Intent(this, TRingNotDisturbActivity::class.java).putExtra(TRingNotDisturbActivity.KEY_NOT_DISTURB, false))
                } else {
                    startActivity(Intent(this, TRingTempMonitorActivity::class.java))
                }
            }
        }
        binding.tvStartTest.setOnClickListener(this)
        binding.llDesc.setOnClickListener(this)
        // back closes the screen and option1 shares a picture of the page
        binding.toolbar.setOnViewChildListener(ViewActionHandler(this, 9))
        binding.rlHealthDetaildata.setOnClickListener(this)

        binding.chart1.apply {
            setOnChartValueSelectedListener(this@TRingTempStatisticsActivity)

            setDrawGridBackground(false)
            description.isEnabled = false
            // enable touch gestures
            setTouchEnabled(true)
            // enable dragging, disable scaling
            setDragEnabled(true)
            // disable pinch zoom
            setScaleEnabled(false)
            setPinchZoom(false)
            xAxis.apply {
                position = XAxisPosition.BOTTOM
                g()
                e = this@TRingTempStatisticsActivity.getColor(R.color.ring_activitypage_text_mask)
                r = false
            }
            // dateType is fixed at 0 by its lazy initializer, so this always takes the day branch.
            // That branch shows llTime and installs DayFormatter; the other formatters apply only
            // to values 1 to 3.
            when (dateType) {
                0 -> {
                    binding.llTime.visibility = View.VISIBLE
                    xAxis.valueFormatter = DayFormatter(this@TRingTempStatisticsActivity)
                }
                1 -> xAxis.valueFormatter = WeekFormatter(this@TRingTempStatisticsActivity)
                2 -> xAxis.valueFormatter = MonthFormatter(this@TRingTempStatisticsActivity)
                3 -> xAxis.valueFormatter = YearFormatter(this@TRingTempStatisticsActivity)
            }
            axisLeft.apply {
                f(0f)
                setLabelCount(4, false)
                e = this@TRingTempStatisticsActivity.getColor(R.color.ring_activitypage_text_mask)
                setPosition(YAxisLabelPosition.OUTSIDE_CHART)
                B = 0f
                b()
                w = true
            }
            axisRight.isEnabled = false //hide right axis
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(Color.WHITE)
            val appTheme = UserSettingsStore.getInstance()?.appThemeStyle
            // White no-data text is kept only when the theme value is exactly 0. A null theme or
            // any other value switches it to black.
            if (appTheme == null || appTheme != 0) {
                setNoDataTextColor(Color.BLACK)
            }
            legend.isEnabled = false
            invalidate()
        } //chart1
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_desc -> {
                // Both target screens receive type 7, and the detail screen also gets
                // selectedDate, which can still be empty.
                val intent = Intent(this, TRingBloodOxygenDescActivity::class.java)
                intent.putExtra("update_type", 7)
                startActivity(intent)
            }
            R.id.rl_health_detaildata-> {
                val intent = Intent(this, TRingHealthDetailActivity::class.java)
                intent.putExtra("healthDataType", 7)
                intent.putExtra("healthDate", selectedDate)
                startActivity(intent)
            }
            R.id.tv_start_test -> {
                // The button toggles on measureState. From 0 it sends controlMeasure(1) and marks
                // state 1; from 1 it goes through resetMeasureState, which sends
                // controlMeasure(0).
                if (measureState == DEFAULT_STATE) {
                    presenter.controlMeasure(1)
                    measureState = 1

                    //keep screen on when measurement starts
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    //update button UI
                    binding.tvStartTest.text = getString(R.string.ring_end_measure)
                    binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_press_button)

                    //blink UI
                    val animation: Animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 100
                    animation.repeatMode = Animation.REVERSE
                    animation.repeatCount = Animation.INFINITE
                    binding.tvRtHr.startAnimation(animation)
                } else {
                    resetMeasureState()
                }
            }
            else -> {}
        }
    }
    /**
     * Undoes everything the start branch of onClick set up: the device command, the state, the
     * keep-screen-on flag, the button text and background, and the blink. The stop button, a
     * status-0 device event and onStop all reach it, and each sends controlMeasure(0) again.
     */
    fun resetMeasureState() {
        presenter.controlMeasure(0)
        //reset state
        measureState = DEFAULT_STATE

        //allow screen off when measurement ends
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //update button UI
        binding.tvStartTest.text = getString(R.string.ring_begin_measure)
        binding.tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)

        //stop blink
        binding.tvRtHr.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        // The dialog is lazy, so checking isShowing creates it if it was never used. It is
        // dismissed so it does not outlive the activity's window.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Only status 0 and 3 do more than hide loading, and status 2 does nothing. Status 3 shows
        // a toast. Status 0 during a measurement stops it and shows the dialog if it is not
        // already up.
        when (deviceStatusEvent.status) {
            1 -> hideLoading()
            2 -> {}
            3-> showToast(R.string.str_binding)
            0 -> {
                hideLoading()
                if (measureState == 1) {
                    resetMeasureState()
                    if (!loadingDialog.isShowing) loadingDialog.show()
                }
            }
            4,5 -> {
                hideLoading()
            }
            else -> hideLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncDataEvent) {
        // History reloads only for syncType 5 and only after a date has been selected; other sync
        // types are ignored.
        if (syncEvent.syncType == 5) {
            runOnUiThread {
                if (selectedDate.isNotBlank()) presenter.loadHistory(selectedDate)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistorySaved(event: EventBusBeans.SyncEvent) {
        // Mirrors onSyncEvent for the other event class, so either event with syncType 5 refreshes
        // the chart for the selected day.
        if (event.syncType != 5) return
        if (selectedDate.isNotBlank()) this.presenter.loadHistory(selectedDate)
    }
    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits the three @Subscribe handlers to the
        // time the screen is visible.
        AppUtils.registerEventBus(this)
    }
    override fun onStop() {
        super.onStop()
        // A running measurement is stopped before the screen goes to the background. This sends
        // the stop command and clears keep-screen-on, since no device events arrive once
        // unsubscribed.
        if (measureState == 1) resetMeasureState()
        AppUtils.unregisterEventBus(this)
    }
    override fun onResume() {
        super.onResume()
        // Each return to the screen moves the selector back to today, replacing any earlier day
        // the user picked.
        binding.viewDateSelect.resetToToday()
    }
    override fun createPresenter(): BasePresenter = TempStatisticsPresenter(this)
    override fun createViewBinding() = TempStatisticsBinding.inflate(layoutInflater)
    override fun getContext2(): Context = throw NullPointerException()
    override fun getRootView(): View = binding.root
}
