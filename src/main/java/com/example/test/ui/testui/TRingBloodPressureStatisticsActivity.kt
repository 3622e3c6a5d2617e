/*
 * Shows blood pressure statistics for a ring device, plotting systolic and diastolic values on a
 * line chart and classifying the current reading into a level. createBinding builds the view
 * binding, initView wires listeners and the chart and starts an initial settings read, and
 * updateChartData refreshes the chart and text fields whenever new BpChartData arrives. Settings
 * traffic takes one of two paths chosen by BloodPressurePresenter.isRingConnected(): the
 * RingBleDataManager send after a SingleSlotCallback registration, or the presenter together with
 * w6_2. EventBus subscriptions live only between onStart and onStop, and onStop also sends the
 * measurement control value 0 and resets measureState.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import ba.d_2
import app.ble.SingleSlotCallback
import app.ble.RingBleDataManager
import app.ble2.BleResultHelper
import callbacks.RingReadCallback
import app.device.callback.CommonHelpers
import app.ui.contract.BatterySyncView
import databinding.ActivityBloodPressureStatisticsBinding
import app.device.link.DeviceHandler
import app.device.link.DeviceResultListener
import app.handler.CallbackHandler
import app.dialog.ConfirmDialog
import app.wrapper.DispatchHolder as MonitorUpdateCallback
import app.mvp.base.BasePresenter
import app.presenter2.BloodPressurePresenter
import app.presenter2.SyncMapperFunction as EventFilter
import app.presenter2.ActionDispatcher as EventMatcher
import app.presenter2.BloodPressureCallback as PresenterEventHandler
import app.ring.ui.SwitchListener as ToolbarChildListener
import app.health.measure.BloodPressureHandler as RingEventHandler
import app.sport.ChartAxisMinProvider
import app.sport.MultiCallbackHandler
import app.ble.ring.DispatchRunnable as UiTaskRunnable
import app.wrapper.DispatchHolder
import com.github.mikephil.charting.highlight.Highlight

import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.blesdk.bean.function.HealthMonitorBean
import com.example.blesdk.blering.BleKeyFlag
import com.example.blesdk.blering.HealthMonitorType
import com.example.blesdk.blering.SendDataType
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.utils.AppUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.mlkit_vision_barcode.n1_2
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.w6_2

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

/**
 * Also acts as the chart's value-selection listener through d_2 (see Y) and as the switch's
 * checked-change listener.
 */
class TRingBloodPressureStatisticsActivity :
    XXBaseActivity<BloodPressurePresenter, ActivityBloodPressureStatisticsBinding>(),
    BatterySyncView, View.OnClickListener, d_2, CompoundButton.OnCheckedChangeListener {

    /**
     * The lazy block always yields 0, so every dateType branch below takes its day case
     * (DayFormatter, llTime handling, 00:00–24:00 labels).
     */
    val dateType: Int by lazy {
        0
    }
    val logTag = "TRingBloodPressureStatisticsActivity"
    /**
     * The getter gets a separate JVM name so it cannot clash with the explicit getDrinkReminder()
     * method declared below.
     */
    @get:JvmName("getDrinkReminderProperty")
    private val drinkReminder: DrinkReminderBean by lazy {
        DrinkReminderBean()
    }
    /**
     * Date passed to the detail screen and used to reload data after a history save; while it is
     * blank, onHealthHistorySaved does nothing.
     */
    var selectedDate: String = ""
    override fun createPresenter(): BasePresenter {
        return BloodPressurePresenter(this)
    }

    /**
     * 0 when idle, 1 after the start button sent control value 1; onClick, onDeviceStatusEvent,
     * onStop and resetMeasureButton all read or reset it.
     */
    var measureState = 0

    override fun getContentView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    /**
     * Every required view must exist, otherwise an exception naming the missing resource is
     * thrown.
     */
    override fun createBinding(): ActivityBloodPressureStatisticsBinding {
        val view = layoutInflater.inflate(R.layout.activity_bloodpressurestatistics, null, false)
        // id of the view being looked up, reported when it is missing
        var id = R.id.chart1
        // id is updated before each lookup, so when te_2.a yields null, return@lookup leaves the
        // block with id still naming the view that was missing.
        run lookup@{
            val chart1 = te_2.a(id, view) as LineChart? ?: return@lookup
            id = R.id.end_time
            val endTime = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.ll_desc
            val llDesc = te_2.a(id, view) as LinearLayout? ?: return@lookup
            id = R.id.ll_hr_value
            te_2.a(id, view) as LinearLayout? ?: return@lookup
            id = R.id.ll_realtime
            te_2.a(id, view) as LinearLayout? ?: return@lookup
            id = R.id.ll_time
            val llTime = te_2.a(id, view) as LinearLayout? ?: return@lookup
            id = R.id.nsv_data
            te_2.a(id, view) as NestedScrollView? ?: return@lookup
            id = R.id.rl_health_detaildata
            val rlHealthDetaildata = te_2.a(id, view) as RelativeLayout? ?: return@lookup
            id = R.id.scBtn
            val scBtn = te_2.a(id, view) as SwitchCompat? ?: return@lookup
            id = R.id.start_time
            val startTime = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.toolbar
            val toolbar = te_2.a(id, view) as TRingToolBarView? ?: return@lookup
            id = R.id.tv_bo_avg
            val tvBoAvg = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_bo_currentvalue
            val tvBoCurrentvalue = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_bo_detail_title
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_bo_max
            val tvBoMax = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_bo_min
            val tvBoMin = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_bo_tips
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_bo_unit
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_data_title
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_realtime_data_title
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_rt_bo
            val tvRtBo = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_rt_hr_unit
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_start_test
            val tvStartTest = te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.tv_title
            te_2.a(id, view) as TextView? ?: return@lookup
            id = R.id.view_date_select
            val viewDateSelect = te_2.a(id, view) as TRingDateSelectView? ?: return@lookup
            // Views that were only checked for presence are not passed to the binding; only the
            // ones kept in vals are.
            return ActivityBloodPressureStatisticsBinding(
                view as ConstraintLayout,
                chart1, endTime, llDesc, llTime, rlHealthDetaildata,
                scBtn, startTime, toolbar, tvBoAvg, tvBoCurrentvalue,
                tvBoMax, tvBoMin, tvRtBo, tvStartTest, viewDateSelect
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun getDrinkReminder(): DrinkReminderBean {
        return drinkReminder
    }

    /**
     * Refreshes the chart and the value fields from one BpChartData; with dateType fixed at 0 the
     * time-row and start/end label logic always runs.
     */
    fun updateChartData(bpChartData: BpChartData) {
        val bpDataType = dateType
        // llTime is shown only when both lists are non-empty and each holds at least one entry
        // whose e() is above 0; a list of only zero values hides it.
        if (bpDataType == ZERO) {
            val dpEntry =
                (bpChartData.itemDps ?: emptyList<Entry>()).firstOrNull { it.e() > 0 }
            val spEntry =
                (bpChartData.itemSps ?: emptyList<Entry>()).firstOrNull { it.e() > 0 }

            if ((bpChartData.itemDps.isNullOrEmpty() || bpChartData.itemSps.isNullOrEmpty()) || (dpEntry == null || spEntry == null)) {
                binding?.llTime?.visibility = View.GONE
            } else {
                binding?.llTime?.visibility = View.VISIBLE
            }

        }

        // Two paths: reuse existing data sets when the chart already holds data with c() above 0,
        // else build new sets; the same emptiness test decides whether data is cleared.
        binding?.chart1?.also {
            if (it.data != null && (it.data as LineData).c() > 0) {
                val dpEntry =
                    (bpChartData.itemDps ?: emptyList<Entry>()).firstOrNull { it.e() > 0 }
                val spEntry =
                    (bpChartData.itemSps ?: emptyList<Entry>()).firstOrNull { it.e() > 0 }

                if ((bpChartData.itemDps.isNullOrEmpty() || bpChartData.itemSps.isNullOrEmpty()) || (dpEntry == null || spEntry == null)) {
                    // Clearing data leaves the chart to show its no-data text set up in initView.
                    it.data = null
                } else {
                    ((it.data as LineData).b(0) as LineDataSet).apply {
                        // Index 0 holds the itemSps series and index 1 the itemDps series; Y reads
                        // them in that same order.
                        m( bpChartData.itemSps)
                    }
                    ((it.data as LineData).b(1) as LineDataSet).apply {
                        m(bpChartData.itemDps)
                    }
                    (it.data as LineData).a()
                }

                // Called on both outcomes of the reuse branch so the chart takes up the replaced
                // or cleared data.
                it.m()
            } else {
                // First load, or the chart has no data sets yet; the sets are created fresh with
                // their styling.
                val dpEntry =
                    (bpChartData.itemDps ?: emptyList<Entry>()).firstOrNull { it.e() > 0 }
                val spEntry =
                    (bpChartData.itemSps ?: emptyList<Entry>()).firstOrNull { it.e() > 0 }

                if ((bpChartData.itemDps.isNullOrEmpty() || bpChartData.itemSps.isNullOrEmpty()) || (dpEntry == null || spEntry == null)) {
                    it.data = null
                    it.m()
                } else {
                    // The val named dp holds itemSps and becomes data set 0; sp holds itemDps and
                    // becomes data set 1.
                    val dp = LineDataSet(bpChartData.itemSps).apply {
                        B = LineDataSet.Mode.CUBIC_BEZIER
                        G = 0.2.toFloat()
                        A = true
                        I = false
                        t =
                            CommonHelpers.setupColorStyle(
                                this,
                                244,
                                117,
                                117
                            )
                        l(resources.getColor(R.color.color_D84D2B))
                        x = resources.getColor(R.color.color_D84D2B)
                        y = 60
                        v = false
                        // The two sets differ only in their color resource and in the second
                        // argument here, 3 for this set and 4 for the other.
                        H = ChartAxisMinProvider(
                            it,
                            3
                        )
                    }
                    val sp = LineDataSet(bpChartData.itemDps).apply {
                        B = LineDataSet.Mode.CUBIC_BEZIER
                        G = 0.2.toFloat()
                        A = true
                        I = false
                        t =
                            CommonHelpers.setupColorStyle(
                                this,
                                244,
                                117,
                                117
                            )
                        l(resources.getColor(R.color.color_6E600))
                        x = resources.getColor(R.color.color_6E600)
                        y = 60
                        v = false
                        H = ChartAxisMinProvider(
                            it,
                            4
                        )
                    }


                    val data = LineData(dp, sp)
                    data.j()
                    data.i()
                    it.data = data

                }
            }
            it.invalidate()
        }

        // After the data is set, highlights the last entry of data set 0 by building a Highlight
        // from that entry's h() and e() and passing it to k with true.
        binding?.chart1?.also {
            val lastHighlight :Highlight ?= (it.data as LineData?)?.takeIf {
                it.c() != 0
            }.let {
                val data = it?.b(0)
                val chartDataSet  = if (data is LineDataSet) data else null
                chartDataSet?.takeIf {
                        it.o.size != 0
                    }?.let {
                        val entry = it.g(
                            it.o.size - 1
                        )
                        Highlight(entry.h(), entry.e())
                    }
            }
           lastHighlight?.let {
                binding?.chart1?.k(it,true)
           }
        }

        // currentSp of 0 is taken as no reading; e.g. 0 shows "-- / --", while 128 with 82 shows
        // "128/82".
        val bpValue = if (bpChartData.currentSp == ZERO) {
            "-- / --"
        } else {
            bpChartData.currentSp.toString() + "/" + bpChartData.currentDp
        }

        binding?.tvBoCurrentvalue?.text = bpValue

        // tvBoMin shows the systolic value and tvBoAvg the diastolic value; a zero leaves the
        // previous text in place.
        if (bpChartData.currentSp > ZERO) {
            binding?.tvBoMin?.text = bpChartData.currentSp.toString()
        }

        if (bpChartData.currentDp > ZERO) {
            binding?.tvBoAvg?.text = bpChartData.currentDp.toString()
        }

        // The level text in tvBoMax is set only when both values are positive.
        if (bpChartData.currentSp > ZERO && bpChartData.currentDp > ZERO) {
            // Low is checked first: sp 85 with dp 70 gives bp_level_low even though dp alone would
            // be normal.
            val bpValue = if (bpChartData.currentSp < 90 || bpChartData.currentDp < 60) {
                R.string.bp_level_low
            } else if (bpChartData.currentSp >= 140 && bpChartData.currentDp < 90) {
                R.string.bp_level_isolated_systolic
            } else {
                // Each value is graded 0 to 4; systolic from 180 up and diastolic from 110 up fall
                // into else and give 4.
                val spLevel = when (bpChartData.currentSp) {
                    in 90..119 -> 0
                    in 120..139 -> 1
                    in 140..159 -> 2
                    in 160..179 -> 3
                    else -> 4
                }
                val dpLevel = when (bpChartData.currentDp) {
                    in 60..79 -> 0
                    in 80..89 -> 1
                    in 90..99 -> 2
                    in 100..109 -> 3
                    else -> 4
                }
                // The higher grade wins; e.g. sp 130 (grade 1) with dp 95 (grade 2) gives 2, shown
                // as bp_level_high_1.
                val bpLevel = max(spLevel, dpLevel)
                when (bpLevel) {
                    1 -> R.string.bp_level_normal_high
                    2 -> R.string.bp_level_high_1
                    3 -> R.string.bp_level_high_2
                    4 -> R.string.bp_level_high_3
                    else -> R.string.bp_level_normal
                }
            }
            binding?.tvBoMax?.text = getString(bpValue)
        }

        // Labels start as 00:00 and 24:00 and are replaced only by non-null times from the data.
        if (dateType == ZERO) {
            binding?.startTime?.text = "00:00"
            binding?.endTime?.text = "24:00"
            if (bpChartData.startTime != null) {
                binding?.startTime?.text = bpChartData.startTime
            }
            if (bpChartData.endTime != null) {
                binding?.endTime?.text = bpChartData.endTime
            }
        }

    }


    /**
     * Applies the date model, then the listener, then the default selection, so the listener is
     * already attached when selectDefaultDate runs.
     */
    override fun initData() {
        binding?.viewDateSelect?.apply {
            setDateModel(this@TRingBloodPressureStatisticsActivity.dateType)
            setOnDateSelectedListener(MultiCallbackHandler(this@TRingBloodPressureStatisticsActivity, 23))
            selectDefaultDate()
        }
    }

    /**
     * Selection callback from the chart; shows the values of both data sets at the selected
     * entry's h() index as "sp/dp".
     */
    override fun Y(data: Entry?) {
        try {
            // data!! throws on a null entry, and g() can fail for an index outside the list; both
            // cases land in the catch and show "--".
            val sp =
                ((binding?.chart1?.data as LineData?)?.b(0) as LineDataSet?)
                    ?.g(data!!.h().toInt())?.e()?.toInt()

            val dp =
                ((binding?.chart1?.data as LineData?)?.b(1) as LineDataSet?)
                    ?.g(data!!.h().toInt())?.e()?.toInt()

            binding?.tvBoCurrentvalue?.text = "$sp/$dp"
        } catch (e: Exception) {
            e.printStackTrace()
            binding?.tvBoCurrentvalue?.text ="--"
        }
    }

    /**
     * Applies reminder settings read back from the device and mirrors isOpen onto the switch.
     */
    fun onDrinkReminderData(drinkReminderBean: DrinkReminderBean) {
        Log.d(logTag, "onData  isopen = " + drinkReminderBean.isOpen)
        getDrinkReminder().isOpen = drinkReminderBean.isOpen
        // A remindDuration of 0 or less keeps the duration already stored.
        if (drinkReminderBean.remindDuration > 0) {
            getDrinkReminder().remindDuration = drinkReminderBean.remindDuration
        }
        // refresh the switch without triggering onCheckedChanged
        binding.scBtn.setOnCheckedChangeListener(null)
        binding.scBtn.isChecked = getDrinkReminder().isOpen
        binding.scBtn.setOnCheckedChangeListener(this)
    }

    /**
     * Returns the measure button to its idle look and enables it; measureState goes back to 0 to
     * match.
     */
    fun resetMeasureButton() {
        measureState = 0
        binding?.tvStartTest?.isEnabled = true
        binding?.tvStartTest?.text = (getString(R.string.ring_begin_measure))
        binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
    }

    /**
     * Sets up listeners, starts the initial settings read over the path matching the connection
     * state, and configures chart1.
     */
    override fun initView() {
        // Without a ring connection, results from BleResultHelper go to the presenter's component,
        // which must implement DeviceResultListener or the cast throws.
        if (!BloodPressurePresenter.isRingConnected()) {
            val bleDataCallback = presenter.componentLazy.value as DeviceResultListener
            BleResultHelper.getInstance()
                .addCallback(DeviceHandler().apply {
                    handler = CallbackHandler(this)
                    callback = bleDataCallback
                })
        }

        binding?.tvStartTest?.setOnClickListener(this)
        binding.scBtn.setOnCheckedChangeListener(this)
        if (BloodPressurePresenter.isRingConnected()) {
            val ringPresenter = presenter.ringPresenterLazy.value
            // Subscribes the ring presenter's handler before the read is sent, so the reply can be
            // delivered.
            BasePresenter.subscribeData("", EventFilter(21), RingEventHandler(ringPresenter, 2))
            (ringPresenter.view as XXBaseActivity<*, *>).showProgress()
            val type = HealthMonitorType.BLOOD_PRESSURE
            val callback = RingReadCallback(ringPresenter, 14)
            // The read with an empty payload is sent only if the callback slot for the blood
            // pressure key could be taken; otherwise nothing is sent and the progress shown above
            // stays up.
            if (SingleSlotCallback.registerCallback(type.key.code, callback)) {
                RingBleDataManager.send(type.key, BleKeyFlag.READ, ByteArray(0), SendDataType.GET_ACK)
            }
        } else {
            // Other path: subscribe first, then w6_2.O with the presenter, show progress, and
            // finally w6_2.i.
            BasePresenter.subscribeData("", EventMatcher(5), PresenterEventHandler(presenter, 0))
            w6_2.O(presenter)

            (presenter.view as XXBaseActivity<*, *>).showProgress()
            w6_2.i()
        }
        binding?.llDesc?.setOnClickListener(this)
        binding?.toolbar?.setOnViewChildListener(ToolbarChildListener(this, 2))

    binding.rlHealthDetaildata.setOnClickListener(this)

    binding?.chart1?.let { chart ->
        chart.setOnChartValueSelectedListener(this)
        chart.setDrawGridBackground(false)
        // no description text
        chart.description.a = false
        // enable touch gestures
        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(false)
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false)


    chart.xAxis.apply {
        H = true
           I = XAxis.XAxisPosition.BOTTOM
        e=(getColor(R.color.ring_activitypage_text_mask))
        r = false
        f(0f)
           // dateType picks the x-axis formatter; 0 also shows llTime, and values outside 0–3
           // leave the formatter unset.
           when (dateType) {
               0 -> {
                   binding?.llTime?.visibility = View.VISIBLE
                   f=
                       DayFormatter(this@TRingBloodPressureStatisticsActivity)
               }
               1 -> f=
                   (WeekFormatter(this@TRingBloodPressureStatisticsActivity))
               2 -> f=
                   (MonthFormatter(this@TRingBloodPressureStatisticsActivity))
               3 -> f=
                   (YearFormatter(this@TRingBloodPressureStatisticsActivity))
           }
    }

    val leftAxis = chart.axisLeft
        leftAxis.f(0f)


    chart.axisRight.a = false

    chart.axisLeft.apply {
        h(4, true)
        e=(getColor(R.color.ring_activitypage_text_mask))
        J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        B = (50f)
        b()
        w = true
    }

    chart.setNoDataText(getString(R.string.str_no_data))
        chart.setNoDataTextColor(Color.WHITE)
        chart.legend.a = false
        chart.invalidate()
    }
    }

    /**
     * Sends the switch state to the device as a whole-day monitor setting; onDrinkReminderData
     * detaches this listener while it syncs the switch, so only user changes get here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        //开关
        if (isChecked) {
            getDrinkReminder().isOpen = true
        } else {
            getDrinkReminder().isOpen = false
        }
        // Duration is always forced to 60 here, whatever was read from the device.
        getDrinkReminder().remindDuration = 60
        val openModel = getDrinkReminder()
        // Connected ring: the settings are copied into a new HealthMonitorBean with a 00:00–23:59
        // window and sent as an UPDATE.
        if (BloodPressurePresenter.isRingConnected()) {
            val ringPresenter = presenter.ringPresenterLazy.value
            val bloodPressureBeanOld = HealthMonitorBean()
            bloodPressureBeanOld.isOpen = openModel.isOpen
            bloodPressureBeanOld.remindDuration = openModel.remindDuration
            bloodPressureBeanOld.durationNums = openModel.durationNums
            bloodPressureBeanOld.repeatModel = openModel.repeatModel

            bloodPressureBeanOld.startHour = 0
            bloodPressureBeanOld.startMin = 0
            bloodPressureBeanOld.endHour = 23
            bloodPressureBeanOld.endMin = 59
            (ringPresenter.view as XXBaseActivity<*, *>).showProgress()
            val type = HealthMonitorType.BLOOD_PRESSURE
            val callback = MonitorUpdateCallback(20, ringPresenter, bloodPressureBeanOld)
            // When the blood pressure slot is already taken, nothing is sent and the progress
            // shown above stays up.
            if (!SingleSlotCallback.registerCallback(type.key.code, callback)) {
                return
            }
            // The payload is n1_2.a applied to the bean; MonitorUpdateCallback(20, …) receives the
            // acknowledgement.
            RingBleDataManager.send(
                type.key,
                BleKeyFlag.UPDATE,
                n1_2.a(bloodPressureBeanOld),
                SendDataType.SET_ACK
            )
        } else {
            // Other path: the reminder bean itself gets the 60 duration and whole-day window and
            // is handed to the presenter before w6_2.F sends it.
            openModel.isOpen = openModel.isOpen
            openModel.remindDuration = 60
            openModel.startHour = 0
            openModel.startMin = 0
            openModel.endHour = 23
            openModel.endMin = 59
            presenter.drinkReminderBean=openModel
            (presenter.view as XXBaseActivity<*, *>).showProgress()
            w6_2.F(openModel)
        }
    }

    /**
     * Routes clicks: the description row, the detail-data row, and the measure toggle.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_desc -> {
                startActivity(
                    Intent(this, TRingBloodOxygenDescActivity::class.java)
                        .apply { putExtra("update_type", 6) }
                )
            }

            R.id.rl_health_detaildata -> {
                startActivity(
                    Intent(this, TRingHealthDetailActivity::class.java).apply {
                        putExtra("healthDataType", 5)
                        putExtra("healthDate", selectedDate)
                    }
                )
            }

            R.id.tv_start_test -> {
                // Toggles measurement: state 0 sends 1 and shows the end-measure button, state 1
                // sends 0 and shows the begin-measure button.
                if (measureState == 0) {
                    presenter.controlBloodPressure(1.toByte())
                    measureState =1
                    binding?.tvStartTest?.text =(getString(R.string.ring_end_measure))
                    binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_press_button)
                } else {
                    presenter.controlBloodPressure(0.toByte())
                    measureState = 0
                    binding?.tvStartTest?.text = (getString(R.string.ring_begin_measure))
                    binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
                }
            }
        }
    }

    /**
     * Reading isShowing creates the lazy dialog if it was never used, so it is safe to dismiss
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        if (resultDialog.isShowing) {
            resultDialog.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        AppUtils.registerEventBus(this)
    }

    /**
     * Status 0 stops an active measurement, 1 and unknown values hide progress, 2 changes nothing,
     * 3 shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(event: EventBusBeans.DeviceStatusEvent) {
        when (event.status) {
            0 -> {
                hideProgress()
                // An active measurement is stopped with control value 0, the button is reset, and
                // the result dialog is shown once, unless it is already showing.
                if (measureState == 1) {
                    presenter.controlBloodPressure(0.toByte())
                    measureState =0
                    binding?.tvStartTest?.text = (getString(R.string.ring_begin_measure))
                    binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
                    if (!resultDialog.isShowing) {
                        resultDialog.show()
                    }
                }
            }

            1 -> {
                hideProgress()
            }

            2 -> {
                // this status leaves the screen unchanged
            }

            // Progress is left showing here.
            3 -> {
                showToast(R.string.str_binding)
            }

            else -> {
                hideProgress()
            }
        }
    }

    /**
     * Only syncType 2 is handled; the subscriber already runs on the main thread, so runOnUiThread
     * runs the task at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(event: EventBusBeans.SyncDataEvent) {
        if (event.syncType == 2) {
            runOnUiThread(UiTaskRunnable(16, this, event))
        }
    }

    /**
     * Reloads the current day's data after a save of type 2, but only once a date has been
     * selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistorySaved(event:  EventBusBeans.SyncEvent) {
        if (event.syncType == 2 && !selectedDate.isBlank()) {
            presenter.loadDataByDate(selectedDate)
        }
    }

    /**
     * Re-reads the date selector each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding?.viewDateSelect?.refreshDate()
    }

        /**
         * Always sends control value 0 and resets the button, whether or not a measurement was
         * running, before event delivery stops.
         */
        override fun onStop() {
        super.onStop()
        presenter.controlBloodPressure(0.toByte())
        measureState = 0
        binding?.tvStartTest?.text=(getString(R.string.ring_begin_measure))
        binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
        AppUtils.unregisterEventBus(this)
    }

    /**
     * Created on first access; shown from onDeviceStatusEvent and dismissed in onDestroy.
     */
    private val resultDialog: ConfirmDialog by lazy {
        ConfirmDialog(this)
    }

    /**
     * ZERO is the compared value for dateType and the current readings in updateChartData.
     */
    companion object {
        const val ZERO = 0
    }
}
