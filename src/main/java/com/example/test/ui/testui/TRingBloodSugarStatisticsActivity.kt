/*
 * Shows blood sugar statistics for a date chosen in a date picker, runs a ring measurement from a
 * start/stop button and mirrors a drink reminder switch. Picking a date stores it in selectedDate
 * and asks the presenter for that day's data; showBloodSugarData then fills the chart and the
 * current, max, min and average labels. measureState is shared by the button, the device status
 * handler, onStop and resetMeasureButton, and each of them keeps the button's text and background
 * in step with it. Event bus handlers are registered in onStart and unregistered in onStop, so
 * sync and device events arrive only while the screen is started.
 */
package com.example.test.ui.testui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import ba.d_2
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.XXBaseActivity
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.SugarChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.utils.AppUtils
import com.example.test.utils.UserSettingsStore
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.EntryDate
import com.github.mikephil.charting.data.LineDataSet.Mode
import com.github.mikephil.charting.formatter.IFillFormatter
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import contract.BloodSugarView
import app.binding2.TRingBloodSugarStatisticsBinding
import app.dialog.ConfirmDialog
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.presenter2.BloodSugarStatisticsPresenter
import com.github.mikephil.charting.data.LineData as j_2
import com.github.mikephil.charting.data.LineDataSet as k_2

class TRingBloodSugarStatisticsActivity :
    XXBaseActivity<BloodSugarStatisticsPresenter, TRingBloodSugarStatisticsBinding>(), BloodSugarView,
    View.OnClickListener, d_2,
    CompoundButton.OnCheckedChangeListener {
    // 0 = day, 1 = week, 2 = month, 3 = year
    private val dateMode by lazy { 0 }
    /**
     * Stays blank until the date picker reports a date; the sync handlers skip reloading while it
     * is blank, and it is passed as is to the health detail screen.
     */
    var selectedDate: String = ""

    /**
     * One instance shared by onDrinkReminderData, which copies loaded values into it, and
     * onCheckedChanged, which edits it and sends it to the presenter.
     */
    private val drinkReminderBean by lazy {
        DrinkReminderBean()
    }

    override fun inflateBinding(): TRingBloodSugarStatisticsBinding {
        return TRingBloodSugarStatisticsBinding.inflate(layoutInflater)
    }

    override fun createPresenter() : BloodSugarStatisticsPresenter {
        return BloodSugarStatisticsPresenter(this)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun getContext2(): Context {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusEvent(deviceStatusEvent: EventBusBeans.DeviceStatusEvent) {
        // Status 0 ends a running measurement, 3 shows the binding progress dialog, 2 is ignored
        // and every other value just hides the loading dialog.
        when (deviceStatusEvent.status) {
            0 -> {
                dismissLoading()
                // Only a measurement in progress is reset; the isShowing check keeps a repeated
                // status 0 from opening the dialog twice.
                if (measureState == 1) {
                    getPresenter().setMeasureState(0.toByte())
                    measureState = 0
                    binding?.apply {
                        tvStartTest.setText(getString(R.string.ring_begin_measure))
                        tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
                    }
                    if (!measureDialog.isShowing) {
                        measureDialog.show()
                    }
                }

            }

            1 -> dismissLoading()

            2 -> {}

            3 -> showLoadingDialog(R.string.str_binding)

            else -> {
                dismissLoading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHealthHistorySaved(event: EventBusBeans.SyncEvent) {
        // Only syncType 9 reloads the chart, and only once a date has been selected.
        if (event.syncType == 9) {
            if (selectedDate.isNotBlank()) {
                getPresenter().loadDailyData(selectedDate)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncDataEvent) {
        if (syncEvent.syncType == 9) {
            // The subscriber already runs on the main thread, so runOnUiThread runs this block at
            // once instead of posting it.
            runOnUiThread {
                if (selectedDate.isNotBlank()) {
                    getPresenter().loadDailyData(selectedDate)
                }
            }
        }

    }

    override fun initData() {
        // The listener is attached before selectDefaultDate so that any date that call reports is
        // stored and loaded.
        binding.ringActivityDatePickerView.setDateModel(dateMode);
        binding.ringActivityDatePickerView.setOnDateSelectedListener { date ->
            selectedDate = date
            getPresenter().loadDailyData(selectedDate)
        };
        binding.ringActivityDatePickerView.selectDefaultDate();
    }

    override fun initView() {
        binding?.tvStartTest?.setOnClickListener(this)
        binding.switchProgressView.setOnCheckedChangeListener(this)
        // The switch listener is already attached here; onDrinkReminderData detaches it while
        // applying the queried state.
        getPresenter().queryDrinkReminder()
        binding?.llDesc?.setOnClickListener(this)
        binding?.toolbar?.setOnViewChildListener { finish() }
        binding.rlHealthDetaildata.setOnClickListener(this)
        // Touch and drag stay enabled while scaling and pinch zoom are off, so the chart can be
        // scrolled but not zoomed.
        binding?.apply {
            chart.setOnChartValueSelectedListener(this@TRingBloodSugarStatisticsActivity);
            chart.setDrawGridBackground(false);
            chart.getDescription().a = false;
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(false);
            chart.setPinchZoom(false);
            val xAxis: XAxis = chart.xAxis;
            xAxis.I = XAxis.XAxisPosition.BOTTOM;
            xAxis.g();
            xAxis.e = getColor(R.color.ring_activitypage_text_mask);
            xAxis.r = false
            // With mode 0 the separator line is shown and a DayFormatter labels the x axis; the
            // other modes choose week, month or year formatters.
            when (dateMode) {
                0 -> {
                    viewLine.visibility = View.VISIBLE;
                    xAxis.f = DayFormatter(this@TRingBloodSugarStatisticsActivity);
                }
                1 -> xAxis.f = WeekFormatter(this@TRingBloodSugarStatisticsActivity);
                2 -> xAxis.f = MonthFormatter(this@TRingBloodSugarStatisticsActivity);
                3 -> xAxis.f = YearFormatter(this@TRingBloodSugarStatisticsActivity);
                else -> {}
            }
            val leftAxis: YAxis = chart.getAxisLeft();
            leftAxis.f(0f);
            val rightAxis: YAxis = chart.getAxisRight();
            rightAxis.a = false;
            leftAxis.h(4, false);
            leftAxis.e = getColor(R.color.ring_activitypage_text_mask);
            leftAxis.J = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            leftAxis.B = 0f;
            leftAxis.b();
            leftAxis.w = true;
            chart.setNoDataText(getString(R.string.str_no_data));
            chart.setNoDataTextColor(Color.WHITE);
            val userSettingsStore = UserSettingsStore.getInstance();

            // When the store is null the safe call yields null, which is not 0, so the no-data
            // text also turns black in that case.
            if (userSettingsStore?.getAppThemeStyle() != 0) {
                chart.setNoDataTextColor(Color.BLACK);
            }
            chart.getLegend().a = (false);

            chart.invalidate();
        }

    }

    // Shown when the ring disconnects while a measurement is running
    private val measureDialog: ConfirmDialog by lazy {
        ConfirmDialog(this)
    }

    companion object {
        const val DEFAULT_STATE = 0;
    }

    /**
     * hasSugar becomes true when any item's e() is above 0; null or empty items leave it false,
     * which clears the chart.
     */
    fun showBloodSugarData(bloodSugarChartData: SugarChartData) {
        var hasSugar = false
        bloodSugarChartData.items?.let { items ->
            for (item in items) {
                if (item.e() > 0) {
                    hasSugar = true
                }
            }
        }

        // In day mode the separator line is shown only when there is at least one positive point.
        if (dateMode == 0) {
            if (hasSugar) {
                binding?.viewLine?.visibility = View.VISIBLE
            } else {
                binding?.viewLine?.visibility = View.GONE
            }
        }

        binding?.apply {
            // When the chart already holds a data set, the first one is reused: its entries are
            // replaced when there is data, or it is removed and the chart emptied when there is
            // none.
            if (chart.data != null && chart.data.c() > 0) {
                val lineDataSet = chart.data.b(0) as k_2
                if (hasSugar) {
                    lineDataSet.m(bloodSugarChartData.items)
                    chart.data.a()
                } else {
                    chart.data.h(lineDataSet)
                    chart.setData(null)
                }
                chart.m()
            } else {
                // A new data set is built only when there is data; its fill formatter returns the
                // left axis minimum, so the fill reaches down to the axis floor.
                if (hasSugar) {
                    val lineDataSet = k_2(bloodSugarChartData.items)
                    lineDataSet.B = Mode.CUBIC_BEZIER
                    lineDataSet.G = 0.2f
                    lineDataSet.A = true
                    lineDataSet.I = false
                    lineDataSet.t = Color.rgb(244, 117, 117)
                    lineDataSet.l(resources.getColor(R.color.color_c89349))
                    lineDataSet.x = resources.getColor(R.color.color_c89349)
                    lineDataSet.y = 60
                    lineDataSet.v = false
                    lineDataSet.H = IFillFormatter { _, _ -> chart.axisLeft.axisMinimum }
                    val lineData = j_2(lineDataSet)
                    lineData.j()
                    lineData.i()
                    chart.setData(lineData)
                } else {
                    chart.setData(null)
                    chart.m()
                }
            }
            chart.invalidate()
        }

        // A value of exactly 0 counts as no reading and shows "--"; others get one decimal, e.g.
        // 5.63 becomes "5.6", using the default locale's decimal separator.
        val tvCurrentCount = if (bloodSugarChartData.currentSugar == 0.0f) "--"
        else String.format("%.1f", bloodSugarChartData.currentSugar)
        val tvMaxCount = if (bloodSugarChartData.maxSugar == 0.0f) "--"
        else String.format("%.1f", bloodSugarChartData.maxSugar)
        val tvMinCount = if (bloodSugarChartData.minSugar == 0.0f) "--"
        else String.format("%.1f", bloodSugarChartData.minSugar)
        val tvDailyCount =
            if (bloodSugarChartData.avgSugar == 0.0f) "--" else String.format("%.1f", bloodSugarChartData.avgSugar)

        binding?.tvCount?.text = tvCurrentCount
        binding?.tvMaxNum?.text = tvMaxCount
        binding?.tvMinNum?.text = tvMinCount
        binding?.tvDailyNum?.text = tvDailyCount

        // Day mode starts from the full-day labels 00:00 and 24:00 and replaces each with
        // startTime or endTime when that value is not null.
        if (dateMode == 0) {
            binding?.tvStart?.text = "00:00"
            binding?.tvEnd?.text = "24:00"
            bloodSugarChartData.startTime?.let {
                binding?.tvStart?.text = it
            }
            bloodSugarChartData.endTime?.let {
                binding?.tvEnd?.text = it
            }
        }

    }

    val tag: String = TRingBloodSugarStatisticsActivity::class.java.simpleName


    /**
     * 0 means idle and 1 means measuring.
     */
    var measureState = DEFAULT_STATE;
    override fun onClick(v: View?) {
        when (v?.id) {
            // Both screens receive the type 4; the detail screen also gets selectedDate, which is
            // blank if no date was picked yet.
            R.id.ll_desc -> {
                val intent = Intent(this@TRingBloodSugarStatisticsActivity, TRingBloodOxygenDescActivity::class.java)
                intent.putExtra("update_type", 4)
                startActivity(intent)
            }

            R.id.rl_health_detaildata -> {
                val intent =
                    Intent(this@TRingBloodSugarStatisticsActivity, TRingHealthDetailActivity::class.java)
                intent.putExtra("healthDataType", 4)
                intent.putExtra("healthDate", selectedDate)
                startActivity(intent)
            }

            R.id.tv_start_test -> {
                // The same tap toggles between starting and stopping, updating the presenter, the
                // state and the button together.
                if (measureState == DEFAULT_STATE) {
                    getPresenter().setMeasureState(1);
                    measureState = 1;
                    binding?.apply {
                        tvStartTest.setText(getString(R.string.ring_end_measure))
                        tvStartTest.setBackgroundResource(R.drawable.shape_block_text_press_button)
                    }

                } else {
                    getPresenter().setMeasureState(0);
                    measureState = DEFAULT_STATE;
                    binding?.apply {
                        tvStartTest.setText(getString(R.string.ring_begin_measure))
                        tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
                    }
                }

            }

            else -> {}
        }
    }

    /**
     * Called with the selected chart entry; a null entry formats as "null" because Java's
     * formatter prints null arguments that way.
     */
    override fun Y(e: Entry?) {
        var hourMinutesTime: String? = null;
        var count = String.format("%.1f", e?.e())
        if (e is EntryDate) {
            // j() is multiplied by 1000 and formatted as milliseconds in the default time zone,
            // e.g. 3600 gives 3600000, which is 01:00 in a UTC+0 zone.
            val timeMillis: Long = e.j() * 1000;
            val df = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            try {
                hourMinutesTime = df.format(timeMillis)
            } catch (ex: Exception) {
                l6_2.c("$timeMillis date translate error ${ex.message}")
            }
            // If formatting failed, hourMinutesTime stays null and the label reads like "null --
            // 5.6".
            count = hourMinutesTime + " -- " + count
        }
        binding?.tvCount?.text = count;

    }

    /**
     * isOpen is always copied, but remindDuration only when it is positive, so a 0 keeps the
     * duration already held.
     */
    fun onDrinkReminderData(drinkReminderBean: DrinkReminderBean) {
        Log.d(tag, "onData  isopen = " + drinkReminderBean.isOpen)
        this.drinkReminderBean.isOpen = drinkReminderBean.isOpen
        if (drinkReminderBean.remindDuration > 0) {
            this.drinkReminderBean.remindDuration = drinkReminderBean.remindDuration
        }
        // The listener is detached while isChecked is set, so loading the state does not call
        // onCheckedChanged and send it back to the presenter.
        binding.switchProgressView.setOnCheckedChangeListener(null)
        binding.switchProgressView.isChecked = this.drinkReminderBean.isOpen
        binding.switchProgressView.setOnCheckedChangeListener(this)
    }

    /**
     * Each toggle sets remindDuration to 60, replacing any duration loaded earlier.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        with(drinkReminderBean) {
            isOpen = isChecked
            remindDuration = 60
        }
        getPresenter().setDrinkReminder(drinkReminderBean)
    }

    /**
     * A dialog still showing when the activity is destroyed would leak its window, so it is
     * dismissed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoading()
        if (measureDialog.isShowing) {
            measureDialog.dismiss()
        }

    }

    /**
     * setMeasureState(0) is sent even when idle, and unregistering here pairs with registering in
     * onStart.
     */
    override fun onStop() {
        super.onStop()
        getPresenter().setMeasureState(0)
        measureState = DEFAULT_STATE
        binding?.apply {
            tvStartTest.setText(getString(R.string.ring_begin_measure))
            tvStartTest.setBackgroundResource(R.drawable.shape_block_text_button)
        }
        AppUtils.unregisterEventBus(this)
    }

    override fun onStart() {
        super.onStart()
        AppUtils.registerEventBus(this)
    }

    override fun onResume() {
        super.onResume()
        binding.ringActivityDatePickerView.refresh()
    }

    /**
     * Unlike the other resets, this one also re-enables the button and does not call the
     * presenter.
     */
    fun resetMeasureButton() {
        measureState = DEFAULT_STATE;
        binding?.tvStartTest?.isEnabled = true;
        binding?.tvStartTest?.setText(getString(R.string.ring_begin_measure));
        binding?.tvStartTest?.setBackgroundResource(R.drawable.shape_block_text_button)
    }
}
