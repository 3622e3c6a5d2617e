/*
 * Shows heart-rate or HRV statistics for a selected day on a ring device screen, chosen by
 * heartType: a line chart, current/max/min/average values, a real-time measurement button and a
 * monitoring-reminder switch. Almost every request forks on HeartRatePresenter.isBleConnected():
 * one branch registers a SingleSlotCallback and sends through RingBleDataManager, the other hands
 * the presenter to w6_2 calls. Results come back through the HeartRateChartView methods
 * (showHrChart, showDrinkReminder, showHrValue and the rest). EventBus subscribers, registered
 * only between onStart and onStop, react to device status and sync events. measureState is shared
 * by the button, the subscribers and the lifecycle callbacks, and each stop path resets it
 * together with the button's label and background.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import app.ble.RingBleDataManager
import app.ble.SingleSlotCallback
import app.sport.ChartAxisMinProvider
import app.ring.ui.HeartRateUpdateTask
import app.ring.ui.ViewActionHandler
import app.ring.ui.SwitchListener
import app.ble2.BleResultHelper
import app.ble2.CommandQueue
import app.device.link.DeviceHandler as BleCallbackHolder
import app.handler.CallbackHandler
import app.ble3.BleGattManager
import app.presenter2.HeartRatePresenter
import app.presenter2.HealthSyncHandler
import app.health.measure.HeartRateMeasurer
import app.health.measure.HeartRateHandler
import app.ui.contract.HeartRateChartView
import app.dispatch3.ActionDispatcher
import app.wrapper.DispatchHolder
import app.binding2.HeartRateBinding
import app.dialog.ConfirmDialog
import app.mvp.base.BasePresenter
import app.device.callback.CommonHelpers
import chart.ValueSelectedListener
import compat.DrawableLoader
import org.greenrobot.eventbus.Subscribe

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.HealthMonitorType
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.HrChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.sync.RingSyncService
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

import org.greenrobot.eventbus.ThreadMode

class TRingHeartRateStatisticsActivity : XXBaseActivity<HeartRatePresenter, HeartRateBinding>(),
    HeartRateChartView, View.OnClickListener, ValueSelectedListener,
    CompoundButton.OnCheckedChangeListener {


    /**
     * Read from the "heartType" intent extra in initView, defaulting to 0. Value 0 selects the
     * heart-rate variants: sync type 1, healthDataType 0 and loadHeartRateForDate. Other values
     * select sync type 13, healthDataType 2 and loadHrvForDate, while only value 1 relabels the
     * screen for HRV.
     */
    var heartType = 0
    /**
     * 0 means idle and 1 means a real-time measurement started from tv_start_test is running.
     * onHrDisplayChanged only shows values while this is 1.
     */
    private var measureState = 0
    private val logTag = "TRingHeartRateStatistic"
    /**
     * Local copy of the reminder settings. showDrinkReminder fills it from presenter data, and
     * onCheckedChanged edits it before sending it through either connection path.
     */
    private val reminderBean by lazy {
        DrinkReminderBean()
    }

    /**
     * Evaluates to 0. It picks the x-axis formatter in initView, and 0 (day view) also controls
     * the time row and the start/end labels in showHrChart.
     */
    private val dateMode by lazy {
        0
    }

    /**
     * Created on first access. It is shown when the device reports status 0 during a running
     * measurement, and checked in onDestroy, which also creates it if it was never used.
     */
    private val syncDialog by lazy {
        ConfirmDialog(this)
    }
    /**
     * Date passed to the presenter's reload calls and to the detail screen. While it is blank,
     * showHrError returns without loading anything.
     */
    var healthDate = ""

    override fun createPresenter(): HeartRatePresenter {
        return HeartRatePresenter(this)
    }

    override fun getRootView(): View {
        return bind.root
    }

    fun getViewContext(): Context = throw NullPointerException()

    /**
     * Inflates the layout without a parent and looks up each child by id with a nullable cast. The
     * ids iv_heart_real_icon, ll_hr_value, ll_realtime and tv_hr_detail_title are checked for
     * presence only and are not passed to the binding.
     */
    override fun createBinding(): HeartRateBinding {
        val view = layoutInflater.inflate(R.layout.activity_heartratestatistics, null, false)
        // Every required child is looked up in turn; the last id tried names the missing view.
        var id = R.id.chart1
        // The labelled run lets any failed lookup leave just this block with null, so the code
        // below can still read the id that failed.
        val binding = run bind@{
            id = R.id.chart1
            val chart1 = te_2.a(id, view) as LineChart? ?: return@bind null
            id = R.id.end_time
            val endTime = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.iv_heart_real_icon
            te_2.a(id, view) as ImageView? ?: return@bind null
            id = R.id.ll_desc
            val llDesc = te_2.a(id, view) as LinearLayout? ?: return@bind null
            id = R.id.ll_hr_value
            te_2.a(id, view) as LinearLayout? ?: return@bind null
            id = R.id.ll_realtime
            te_2.a(id, view) as LinearLayout? ?: return@bind null
            id = R.id.ll_time
            val llTime = te_2.a(id, view) as LinearLayout? ?: return@bind null
            id = R.id.nsv_data
            val nsvData = te_2.a(id, view) as NestedScrollView? ?: return@bind null
            id = R.id.rl_health_detaildata
            val rlHealthDetaildata = te_2.a(id, view) as RelativeLayout? ?: return@bind null
            id = R.id.scBtn
            val scBtn = te_2.a(id, view) as SwitchCompat? ?: return@bind null
            id = R.id.start_time
            val startTime = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.toolbar
            val toolbar = te_2.a(id, view) as TRingToolBarView? ?: return@bind null
            id = R.id.tv_data_title
            val tvDataTitle = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_avg
            val tvHrAvg = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_currentvalue
            val tvHrCurrentvalue = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_detail_title
            te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_max
            val tvHrMax = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_min
            val tvHrMin = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_tips
            val tvHrTips = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_hr_unit
            val tvHrUnit = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_realtime_data_title
            val tvRealtimeDataTitle = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_rt_hr
            val tvRtHr = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_rt_hr_unit
            val tvRtHrUnit = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_start_test
            val tvStartTest = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.tv_title
            val tvTitle = te_2.a(id, view) as TextView? ?: return@bind null
            id = R.id.view_date_select
            val dateSelect = te_2.a(id, view) as TRingDateSelectView? ?: return@bind null
            // The root must be a ConstraintLayout for this cast. The arguments follow the
            // HeartRateBinding constructor's order, so adding a view means changing both.
            HeartRateBinding(
                view as ConstraintLayout, chart1,
                endTime, llDesc, llTime, nsvData, rlHealthDetaildata,
                scBtn, startTime, toolbar, tvDataTitle, tvHrAvg,
                tvHrCurrentvalue, tvHrMax, tvHrMin, tvHrTips, tvHrUnit,
                tvRealtimeDataTitle, tvRtHr, tvRtHrUnit, tvStartTest, tvTitle,
                dateSelect
            )
        }
        if (binding != null) return binding
        // getResourceName yields the full "package:type/name" form, which goes into the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Truncates the value returned by e() to an Int for the current-value label.
     */
    override fun showCurrentValue(data: Entry?) {
        var hr = data?.e()?.toInt()
        bind?.tvHrCurrentvalue?.text = "$hr"
    }

    /**
     * The open flag is always copied, but the duration only when it is positive. A zero duration
     * therefore keeps the previous value in reminderBean.
     */
    override fun showDrinkReminder(data: DrinkReminderBean) {
        Log.d(logTag, "onData  isopen = ${data.isOpen}")
        reminderBean.isOpen = data.isOpen
        if (data.remindDuration > 0) reminderBean.remindDuration = data.remindDuration
        bind?.apply {
            // The listener is detached while isChecked is set, so this programmatic update does
            // not run onCheckedChanged and send the same settings back out. It is reattached
            // afterwards.
            scBtn.setOnCheckedChangeListener(null)
            scBtn.isChecked = reminderBean.isOpen
            scBtn.setOnCheckedChangeListener(this@TRingHeartRateStatisticsActivity)
            // Only the heart-rate screen changes the tip, and the choice reads the incoming
            // duration, not reminderBean. For example, 30 selects ring_hr_watcher_tips, while 60
            // or 0 selects the _60 variant.
            if (heartType == 0) {
                if (data.remindDuration == 30)
                    tvHrTips.text = getString(R.string.ring_hr_watcher_tips)
                else tvHrTips.text = getString(R.string.ring_hr_watcher_tips_60)
            }
        }
    }

    override fun hideLoadingState() {
        showLoadingState()
        Log.d(logTag, "test failed")
    }

    /**
     * Returns the screen to idle: measureState 0, the start button enabled, the begin label and
     * the normal background.
     */
    override fun showLoadingState() {
        measureState = 0
        bind?.apply {
            tvStartTest?.apply {
                isEnabled = true
                text = getString(R.string.ring_begin_measure)
                setBackgroundResource(R.drawable.shape_block_text_button)
            }
        }
    }

    /**
     * Values that arrive after a stop are dropped, so they cannot overwrite the label once the
     * measurement has ended.
     */
    override fun onHrDisplayChanged(hr: Int) {
        if (measureState == 1) bind?.tvRtHr?.text = hr.toString()
    }

    /**
     * Reloads the stored date for the current heartType. onHealthHistorySaved also calls it after
     * a matching history sync finishes.
     */
    override fun showHrError() {
        if (healthDate.isBlank()) return
        if (heartType == 0) {
            getPresenter().loadHeartRateForDate(healthDate)
        } else {
            getPresenter().loadHrvForDate(healthDate)
        }
    }

    /**
     * Values under 10 are ignored. For example, 9 changes nothing, while 10 ends the measurement,
     * resets the button and starts a history fetch of the type matching heartType.
     */
    override fun showHrValue(number: Int) {
        if (number < 10) return
        measureState = 0
        bind?.tvStartTest?.apply {
            text = getString(R.string.ring_begin_measure)
            setBackgroundResource(R.drawable.shape_block_text_button)
        }
        if (heartType == 0) {
            val presenter = getPresenter()
            // When the presenter reports a connection, the RingSyncService path takes over and the callback
            // registration below is skipped entirely.
            if (HeartRatePresenter.isBleConnected()) {
                // Sync type 1 is the same number that onHealthHistorySaved and onSyncEvent match
                // for heart rate, so the finished sync leads back to a reload.
                RingSyncService.lazyInstance.startHistorySync(1)
                return
            }
            l6_2.b(l6_2.d, "HeartRatePresenter", "\u5f00\u59cb\u540c\u6b65\u5fc3\u7387\u6570\u636e")
            // The presenter's listener is wrapped in a BleCallbackHolder whose handler is built
            // around the holder itself. The cast throws if the listener does not implement
            // DeviceResultListener.
            val downListener = presenter.listenerG.value
            val resultHelper = BleResultHelper.getInstance()
            val holder = BleCallbackHolder()
            holder.handler = CallbackHandler(holder)
            holder.callback = downListener as app.device.link.DeviceResultListener
            // The callback is added before the command is sent or the flag notified, so a reply
            // that arrives at once already has a receiver.
            resultHelper.addCallback(holder)
            // Without a GATT connection, the same code is passed to notifyFlag7 instead of being
            // queued as a command.
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-62).toByte())
            } else {
                CommandQueue.getInstance().sendCommand((-62).toByte(), byteArrayOf(5, 3, 16))
            }
        } else {
            // Same sequence as the heart-rate branch, but with sync type 13, listenerH and its own
            // command code and payload.
            val presenter = getPresenter()
            if (HeartRatePresenter.isBleConnected()) {
                RingSyncService.lazyInstance.startHistorySync(13)
                return
            }
            l6_2.b(l6_2.d, "HeartRatePresenter", "\u5f00\u59cb\u540c\u6b65\u5fc3\u7387\u53d8\u5f02\u6027\u6570\u636e")
            var downListener = presenter.listenerH.value
            val resultHelper = BleResultHelper.getInstance()
            val holder = BleCallbackHolder()
            holder.handler = CallbackHandler(holder)
            holder.callback = downListener as app.device.link.DeviceResultListener
            resultHelper.addCallback(holder)
            if (!BleGattManager.getInstance().isConnected) {
                BleResultHelper.getInstance().notifyFlag7((-72).toByte())
            } else CommandQueue.getInstance().sendCommand((-72).toByte(), byteArrayOf(5, 10, 16))
        }
    }

    /**
     * The date model and the selection listener are set before notifyDateChanged, so that call
     * runs with both in place.
     */
    override fun initData() {
        bind?.apply {
            dateSelect.setDateModel(dateMode)
            dateSelect.setOnDateSelectedListener(ViewActionHandler(this@TRingHeartRateStatisticsActivity, 0))
            dateSelect.notifyDateChanged()
        }

    }

    override fun initView() {
        // Read first, because the presenter setup and the labels below depend on it.
        heartType = intent.getIntExtra("heartType", 0)
        // The connected path stores the type in the model's mode, the other in the presenter's
        // type. Later code reads whichever field matches the same connection check.
        getPresenter().let {
            if (HeartRatePresenter.isBleConnected()) {
                it.getModel().mode = heartType
            } else it.type = heartType
        }
        // Only value 1 switches the titles, tip and units to the HRV strings, with "ms" as the
        // unit.
        if (heartType == 1) {
            bind?.apply {
                toolbar.setBarTitle(getString(R.string.ring_str_hrv_title))
                tvTitle.text = getString(R.string.ring_hrv_watcher)
                tvHrTips.text = getString(R.string.ring_hrv_watcher_tips)
                tvDataTitle.text = getString(R.string.ring_hrv_detail_title)
                tvHrUnit.text = "ms"
                tvRtHrUnit.text = "ms"
                tvRealtimeDataTitle.text = getString(R.string.ring_hrv_real_title)
            }
        }
        bind?.tvStartTest?.setOnClickListener(this)
        bind?.scBtn?.setOnCheckedChangeListener(this)
        // The connected path runs two HeartRateHandlers (arguments 0 and 1), then registers an
        // ActionDispatcher under the monitor type's key code. The READ request goes out only if
        // registerCallback returns true.
        if (HeartRatePresenter.isBleConnected()) {
            getPresenter().getModel().let {
                BasePresenter.execute("", HeartRateHandler(it, 0), HeartRateHandler(it, 1))
                (it.view as XXBaseActivity<*, *>).showLoading()
                val moduleRing =
                    if (it.mode == 1) HealthMonitorType.HRV else HealthMonitorType.HEART_RATE
                val callback = ActionDispatcher(getPresenter(), 12)
                if (SingleSlotCallback.registerCallback(moduleRing.key.code, callback)) {
                    RingBleDataManager.send(moduleRing.key, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
                }
            }
        } else {
            // The other path runs HealthSyncHandler 0 and 3 and passes the presenter and its D and
            // E listeners to w6_2.O. It then calls w6_2.l for type 0 or w6_2.k otherwise.
            getPresenter().let {
                BasePresenter.execute("", HealthSyncHandler(it, 0), HealthSyncHandler(it, 3))
                w6_2.O(it)
                w6_2.O(it.listenerD.value)
                w6_2.O(it.listenerE.value)
                (it.view as XXBaseActivity<*, *>).showLoading()
                if (it.type == 0) {
                    w6_2.l()
                } else {
                    w6_2.k()
                }
            }
        }
        bind?.llDesc?.setOnClickListener(this)
        // The reminder icon appears only when the config flag is exactly true and heartType is not
        // 1. A null supportMenu counts as unsupported. Both drawables must load as VectorDrawable
        // or the cast throws.
        val rightBarOption1Res: VectorDrawable =
            if (AppUtils.getAppConfig().supportMenu?.isSupportHrReminder == true && heartType != 1) {
                DrawableLoader.getDrawable(this, R.drawable.svg_reminder) as VectorDrawable
            } else {
                DrawableLoader.getDrawable(this, R.drawable.svg_ic_tb_share) as VectorDrawable
            }
        bind?.toolbar?.setBarOption1Iv(rightBarOption1Res)
        bind?.toolbar?.setOnViewChildListener(SwitchListener(this, 9))
        bind.rlHealthDetaildata.setOnClickListener(this)
        // Touch and drag stay enabled while scaling and pinch zoom are turned off, so the chart
        // can only be dragged.
        bind?.chart1?.apply {
            setOnChartValueSelectedListener(this@TRingHeartRateStatisticsActivity)
            setDrawGridBackground(false)
            description.a = false
            setTouchEnabled(true)
            setDragEnabled(true)
            setScaleEnabled(false)
            setPinchZoom(false)
            xAxis.apply {
                I = XAxis.XAxisPosition.BOTTOM
                g()
                e = getColor(R.color.ring_activitypage_text_mask)
                r = false
            }
            // 0 shows the time row and uses DayFormatter. 1, 2 and 3 select the week, month and
            // year formatters, and any other value leaves the axis formatter as it was.
            when (dateMode) {
                0 -> {
                    bind?.llTime?.visibility = View.VISIBLE
                    xAxis.f = DayFormatter(this@TRingHeartRateStatisticsActivity)
                }
                1 -> {
                    xAxis.f = WeekFormatter(this@TRingHeartRateStatisticsActivity)
                }
                2 -> {
                    xAxis.f = MonthFormatter(this@TRingHeartRateStatisticsActivity)
                }
                3 -> {
                    xAxis.f = YearFormatter(this@TRingHeartRateStatisticsActivity)
                }
            }
            axisLeft.f(0f)
            axisRight.a = false
            axisLeft.apply {
                h(4, false)
                e = getColor(R.color.ring_activitypage_text_mask)
                J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                if (heartType == 1) {
                    B = 0f
                } else {
                    B = 30f
                }
                b()
                w = true
            }
            // The no-data text is white by default and black whenever appThemeStyle is not 0. That
            // includes a null UserSettingsStore instance, because null is not equal to 0.
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(Color.WHITE)
            val appTheme = UserSettingsStore.getInstance()?.appThemeStyle
            if (appTheme != 0) {
                setNoDataTextColor(Color.BLACK)
            }
            legend.a = false
            invalidate()
        }
        hideLoading()
    }

    override fun showHrDone() {
        Log.d(logTag, "test success")
    }

    /**
     * Mirrors the switch into reminderBean. The HRV screen forces a 60 duration before either path
     * reads it.
     */
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        if (isChecked) reminderBean.isOpen = true else reminderBean.isOpen = false
        if (heartType == 1) reminderBean.remindDuration = 60
        // The connected path builds a HealthMonitorBean covering the whole day, 00:00 to 23:59. It
        // registers a DispatchHolder and sends an UPDATE with SET_ACK only if registration
        // succeeds.
        if (HeartRatePresenter.isBleConnected()) {
            getPresenter().getModel().let {
                val tmpData = HealthMonitorBean()
                tmpData.isOpen = reminderBean.isOpen
                tmpData.remindDuration = reminderBean.remindDuration
                tmpData.durationNums = reminderBean.durationNums
                tmpData.repeatModel = reminderBean.repeatModel
                tmpData.startHour = 0
                tmpData.startMin = 0
                tmpData.endHour = 23
                tmpData.endMin = 59
                (it.view as XXBaseActivity<*, *>).showLoading()
                val moduleRing =
                    if (it.mode == 1) HealthMonitorType.HRV else HealthMonitorType.HEART_RATE
                val callback = DispatchHolder(21, it, tmpData)
                if (!SingleSlotCallback.registerCallback(moduleRing.key.code, callback)) return
                RingBleDataManager.send(
                    moduleRing.key, BleKeyFlag.UPDATE,
                    n1_2.a(tmpData), SendDataType.SET_ACK
                )
            }
        } else {
            // Here the duration is reset to 30 and the window set to the full day. On the HRV type
            // it is then raised to 60 again: for example, HRV goes 60, then 30, then 60 before
            // w6_2.H.
            getPresenter().let {
                reminderBean.remindDuration = 30
                reminderBean.startHour = 0
                reminderBean.startMin = 0
                reminderBean.endHour = 23
                reminderBean.endMin = 59
                // The presenter keeps a reference to this same bean, so later edits to
                // reminderBean are visible through it.
                it.reminderBean = reminderBean
                (it.view as XXBaseActivity<*, *>).showLoading()
                if (it.type == 0) w6_2.I(reminderBean) else {
                    reminderBean.remindDuration = 60
                    w6_2.H(reminderBean)
                }
            }
        }
    }

    /**
     * ll_desc opens the HRV description (with update_type 1) or the heart-rate description.
     * rl_health_detaildata opens the detail screen with the matching healthDataType and the
     * current healthDate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_desc -> {
                if (heartType == 1) {
                    Intent(this, TRingBloodOxygenDescActivity::class.java).apply {
                        putExtra("update_type", 1)
                        startActivity(this)
                    }
                } else startActivity(
                    Intent(
                        this,
                        TRingHeartRateDescActivity::class.java
                    )
                )
            }
            R.id.rl_health_detaildata -> {
                Intent(this, TRingHealthDetailActivity::class.java).apply {
                    if (heartType == 0) putExtra(
                        "healthDataType",
                        0
                    ) else putExtra("healthDataType", 2)
                    putExtra("healthDate", healthDate)
                    startActivity(this)
                }

            }
            // Toggles the measurement. From idle it sends controlMeasurement(1) and shows the end
            // label with the pressed background. Otherwise it sends 0 and restores the begin
            // state.
            R.id.tv_start_test -> {
                if (measureState == 0) {
                    getPresenter().controlMeasurement(1.toByte())
                    measureState = 1
                    bind?.tvStartTest?.apply {
                        text = getString(R.string.ring_end_measure)
                        setBackgroundResource(R.drawable.shape_block_text_press_button)
                    }
                } else {
                    getPresenter().controlMeasurement(0)
                    measureState = 0
                    bind?.tvStartTest?.apply {
                        text = getString(R.string.ring_begin_measure)
                        setBackgroundResource(R.drawable.shape_block_text_button)
                    }
                }
            }
        }
    }

    /**
     * Reading isShowing forces the lazy dialog to be created even if it was never shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        if (syncDialog.isShowing) syncDialog.dismiss()
    }

    /**
     * Runs on the main thread, and only between onStart and onStop. Status 0 hides loading and, if
     * a measurement is running, stops it, resets the button and shows the sync dialog at most
     * once. Status 3 shows the binding message, 2 changes nothing, and every other status hides
     * loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        when (event.getStatus()) {
            0 -> {
                hideLoading()
                if (measureState == 1) {
                    getPresenter().controlMeasurement(0)
                    measureState = 0
                    bind?.tvStartTest?.apply {
                        text = getString(R.string.ring_begin_measure)
                        setBackgroundResource(R.drawable.shape_block_text_button)
                    }
                    if (!syncDialog.isShowing) syncDialog.show()
                }
            }
            1 -> hideLoading()
            2 -> {}
            3 -> showLoading(R.string.str_binding)
            4 -> hideLoading()
            else -> hideLoading()
        }
    }
    /**
     * Reloads only when the sync type matches the current screen. For example, with heartType 1 an
     * event of type 1 is ignored and one of type 13 reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistorySaved(event: EventBusBeans.SyncEvent) {
        val syncTypeHr = if (heartType == 0) 1 else 13
        if (event.getSyncType() == syncTypeHr) {
            showHrError()
        }
    }

    /**
     * Runs on every return to the screen, so a date picked earlier is replaced by today.
     */
    override fun onResume() {
        super.onResume()
        bind?.dateSelect?.resetToToday()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterEventBus in onStop, so the subscribers here miss events while the
        // activity is stopped.
        AppUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        // Sends the stop command even when no measurement is running, then resets the button so a
        // restart begins from idle.
        getPresenter().controlMeasurement(0)
        measureState = 0
        bind?.tvStartTest?.apply {
            text = getString(R.string.ring_begin_measure)
            setBackgroundResource(R.drawable.shape_block_text_button)
        }
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Type 1 posts a HeartRateUpdateTask with 0 and type 13 one with 1, and other types are
     * ignored. Because the subscriber already runs on the main thread, runOnUiThread runs the task
     * immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncDataEvent) {
        if (syncEvent.getSyncType() == 1) {
            runOnUiThread(HeartRateUpdateTask(this, syncEvent, 0))
            return
        }
        if (syncEvent.getSyncType() == 13) {
            runOnUiThread(HeartRateUpdateTask(this, syncEvent, 1))
        }
    }

    /**
     * The chart counts as having data only if some entry has a positive e(). The time row is shown
     * only in dateMode 0 and only when such an entry exists.
     */
    override fun showHrChart(hrChartData: HrChartData) {
        if (dateMode == 0 && bind != null) {
            if (hrChartData.items?.find {
                    it.e() > 0
                } != null && !hrChartData.items.isNullOrEmpty()) bind?.llTime?.visibility =
                View.VISIBLE
            else bind?.llTime?.visibility = View.GONE
        }
        bind?.chart1?.apply chart@{
            // When the chart already holds a set, it is reused. With no positive entries it is
            // removed and the chart data cleared, otherwise its entries are replaced and the data
            // notified.
            if (data != null && data.c() > 0) {
                val set1 =
                    data.b(0) as LineDataSet
                if (hrChartData.items?.find {
                        it.e() > 0
                    } == null || hrChartData.items.isNullOrEmpty()) {
                    data.h(set1)
                    data = null
                } else {
                    set1.m(hrChartData.items)
                    data.a()
                }
                m()
            } else {
                // With no existing data, a new styled cubic dataset is built only when there are
                // positive entries. Otherwise the chart data stays null, so the no-data text set
                // in initView is displayed.
                if (hrChartData.items?.find {
                        it.e() > 0
                    } == null || hrChartData.items.isNullOrEmpty()) {
                    data = null
                    m()
                } else {
                    val set1 = LineDataSet(hrChartData.items).apply {
                        B = LineDataSet.Mode.CUBIC_BEZIER
                        G = 0.2f
                        A = true
                        I = false
                        t = CommonHelpers.setupColorStyle(this, 244, 117, 117)
                        l(resources.getColor(R.color.color_dc2641))
                        x = resources.getColor(R.color.color_dc2641)
                        y = 60
                        v = false
                        H = ChartAxisMinProvider(this@chart, 6)
                    }
                    data = LineData(set1).apply {
                        j()
                        i()
                    }
                }

            }
            invalidate()
        }
        // A zero statistic shows "--". For example, maxHr 0 shows "--", while 112 shows "112".
        bind?.tvHrCurrentvalue?.text =
            if (hrChartData.currentHr == 0) "--" else hrChartData.currentHr.toString()
        bind?.tvHrMax?.text =
            if (hrChartData.maxHr == 0) "--" else hrChartData.maxHr.toString()
        bind?.tvHrMin?.text =
            if (hrChartData.minHr == 0) "--" else hrChartData.minHr.toString()
        bind?.tvHrAvg?.text =
            if (hrChartData.avgHr == 0) "--" else hrChartData.avgHr.toString()
        // The day view defaults its labels to 00:00 and 24:00. Non-null start and end times from
        // the chart data then replace them.
        if (dateMode == 0) {
            bind?.startTime?.text = "00:00"
            bind?.endTime?.text = "24:00"
            hrChartData.startTime?.apply {
                bind?.startTime?.text = this
            }
            hrChartData.endTime?.apply {
                bind?.endTime?.text = this
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
