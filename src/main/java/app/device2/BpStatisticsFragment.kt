/*
 * Shows blood-pressure statistics for one period type (day, week, month or year) taken from the
 * fragment's arguments: a two-line chart of systolic and diastolic readings, plus text fields for
 * the current, average, maximum and minimum values. createBinding builds the view binding, and
 * initView configures the chart and the x-axis formatter for that period type and registers for
 * event bus events. loadData wires the date selector so that each chosen period is turned into a
 * date string and handed to the matching presenter load method. A sync event of type 2 triggers
 * the same load for the period containing the current time, but only while the current period is
 * on screen. bindChartData either swaps new values into the chart's existing two data sets or
 * builds the data sets on first use, then fills the text fields. The event bus registration made
 * in initView is undone in onDestroy.
 */
package app.device2

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView

import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BpChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.DataView
import com.example.test.ui.view.DateSelectView
import listener.DateSelectListener
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.AppUtils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2

import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.ui.contract.HeartRateSyncView
import app.device.callback.CommonHelpers
import app.base.BaseFragment
import app.binding2.BpStatisticsBinding
import app.mvp.base.BasePresenter
import app.presenter2.ScreenPresenterE

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BpStatisticsFragment  : BaseFragment<ScreenPresenterE, BpStatisticsBinding>(), HeartRateSyncView,
    OnChartValueSelectedListener {

    // 0 = day, 1 = week, 2 = month, 3 = year
    val periodType: Int by lazy { arguments?.getInt("statistics_type") ?: 0 }

    /**
     * Supplies the presenter whose loadDayData, loadWeekData, loadMonthData and loadYearData calls
     * are made from loadData and onSyncEvent; the fragment passes itself in as the presenter's
     * view.
     */
    override fun createPresenter(): BasePresenter {
        return ScreenPresenterE(this)
    }

    /**
     * Returns null while no binding exists.
     */
    override fun getRootView(): View? {
        return binding?.root
    }

    /**
     * Inflates without attaching to the parent (attachToRoot is false), then looks up every
     * required child in a fixed order. Each lookup runs only if all earlier ones succeeded, so the
     * first missing view ends the chain. Example: if chart1 and current_line are found but
     * dv_avg_dp is not, id still holds R.id.dv_avg_dp and the exception message names that
     * resource.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): BpStatisticsBinding {
        val view = inflater.inflate(R.layout.fragment_bp_statistics, group, false)
        // id is reassigned before each lookup so that it always holds the ID of the last view
        // tried, which the error path below reports.
        var id = R.id.chart1
        val chart = te_2.a(id, view) as LineChart?
        if (chart != null) {
            id = R.id.current_line
            val currentLine = te_2.a<View>(id, view)
            if (currentLine != null) {
                id = R.id.dv_avg_dp
                val dvAvgDp = te_2.a(id, view) as DataView?
                if (dvAvgDp != null) {
                    id = R.id.dv_current_bp
                    val dvCurrentBp = te_2.a(id, view) as DataView?
                    if (dvCurrentBp != null) {
                        id = R.id.dv_max_bp_dp
                        val dvMaxBpDp = te_2.a(id, view) as DataView?
                        if (dvMaxBpDp != null) {
                            id = R.id.dv_max_bp_sp
                            val dvMaxBpSp = te_2.a(id, view) as DataView?
                            if (dvMaxBpSp != null) {
                                id = R.id.dv_min_bp_dp
                                val dvMinBpDp = te_2.a(id, view) as DataView?
                                if (dvMinBpDp != null) {
                                    id = R.id.dv_min_bp_sp
                                    val dvMinBpSp = te_2.a(id, view) as DataView?
                                    if (dvMinBpSp != null) {
                                        id = R.id.end_time
                                        val endTime = te_2.a(id, view) as TextView?
                                        if (endTime != null) {
                                            id = R.id.line_sleep
                                            val lineSleep = te_2.a<View>(id, view)
                                            if (lineSleep != null) {
                                                id = R.id.ll_time
                                                val llTime = te_2.a(id, view) as LinearLayout?
                                                if (llTime != null) {
                                                    id = R.id.start_time
                                                    val startTime = te_2.a(id, view) as TextView?
                                                    if (startTime != null) {
                                                        id = R.id.view_date_select
                                                        val dateSelect = te_2.a(id, view) as DateSelectView?
                                                        if (dateSelect != null) {
                                                            // The inflated root must be a NestedScrollView or
                                                            // this cast throws ClassCastException; the children
                                                            // are passed in the constructor's parameter order.
                                                            return BpStatisticsBinding(
                                                                view as NestedScrollView, chart, currentLine,
                                                                dvAvgDp, dvCurrentBp, dvMaxBpDp, dvMaxBpSp,
                                                                dvMinBpDp, dvMinBpSp, endTime, lineSleep,
                                                                llTime, startTime, dateSelect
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
        // Reached only when one of the lookups returned null; getResourceName turns the numeric ID
        // into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Registers with the event bus before anything else so onSyncEvent can receive events;
     * onDestroy removes the registration. All chart setup sits inside binding?.apply, so nothing
     * is configured if the binding is null.
     */
    override fun initView() {
        AppUtils.registerEventBus(this)
        binding?.apply {
            // Inside apply, plain `this` is the binding, so the qualified form is needed to pass
            // the fragment as the selection listener.
            chart.setOnChartValueSelectedListener(this@BpStatisticsFragment)
            chart.setDrawGridBackground(false)
            chart.getDescription().setEnabled(false)
            // enable touch gestures
            chart.setTouchEnabled(true)
            // enable dragging 可拖动
            chart.setDragEnabled(true)
            // With scaling and pinch zoom both off, touch is limited to dragging and value
            // selection.
            chart.setScaleEnabled(false)
            chart.setPinchZoom(false)
            // The marker is given the chart as its chartView before being installed as the chart's
            // marker.
            val mv = MyMarkerView(getContext2(), R.layout.custom_marker_view)
            mv.chartView = binding?.chart
            chart.marker = mv
            chart.xAxis.H = true
            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            chart.xAxis.textColor = Color.WHITE
            chart.xAxis.f(0f)
            // Each period type gets its own x-axis label formatter. Only day view turns on the
            // llTime start/end row here. A value outside 0..3 leaves the chart's default formatter
            // in place.
            when (periodType) {
                0 -> {
                    llTime.isVisible = true
                    chart.xAxis.valueFormatter = DayFormatter(getContext2())
                }

                1 -> {
                    chart.xAxis.valueFormatter = WeekFormatter(getContext2())
                }

                2 -> {
                    chart.xAxis.valueFormatter = MonthFormatter(getContext2())
                }

                3 -> {
                    chart.xAxis.valueFormatter = YearFormatter(getContext2())
                }
            }
            // Only the left axis is shown. setLabelCount with force=false asks for about six
            // labels without forcing exactly six.
            chart.axisLeft.f(0f)
            chart.axisRight.isEnabled = false
            chart.axisLeft.setLabelCount(6, false)
            chart.axisLeft.textColor = Color.WHITE
            chart.axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            chart.axisLeft.B = 30f
            // This text appears whenever the chart's data is null, which bindChartData sets when
            // there is nothing positive to plot.
            chart.setNoDataText(getString(R.string.str_no_data))
            chart.setNoDataTextColor(Color.WHITE)
            chart.legend.setEnabled(false)
            chart.c(1000)
            chart.invalidate()
        }
        // The current-reading field and its line are shown only in day view and hidden for every
        // other period.
        if (periodType == 0) {
            binding?.apply {
                dvCurrentBp.isVisible = true
                currentLine.isVisible = true
            }
        } else {
            binding?.apply {
                dvCurrentBp.isVisible = false
                currentLine.isVisible = false
            }
        }
    }

    override fun Y(e: Entry?) {

    }

    /**
     * Uses activity!!, so it throws NullPointerException if called while the fragment is not
     * attached to an activity.
     */
    override fun getContext2(): Context {
        return activity!!
    }

    /**
     * Data counts as plottable only when both lists are non-null and non-empty and each holds at
     * least one entry whose e() exceeds 0f. This test is evaluated separately in each branch
     * below.
     */
    fun bindChartData(bpChartData: BpChartData) {
        // In day view the start/end time row follows the same test. Example: itemSps whose every
        // e() is 0f gives firstSp == null, so the row is hidden.
        if (periodType == 0) {
            val firstDp = bpChartData.itemDps?.find {
                it.e() > 0f
            }
            val firstSp = bpChartData.itemSps?.find {
                it.e() > 0f
            }
            if (bpChartData.itemDps.isNullOrEmpty() || bpChartData.itemSps.isNullOrEmpty() || firstDp == null || firstSp == null) {
                binding?.llTime?.isVisible = false
            } else {
                binding?.llTime?.isVisible = true
            }
        }
        binding?.chart?.apply {
            // Reuses existing data sets by index: index 0 is systolic and index 1 is diastolic.
            // This depends on the LineData(sp, dp) order used when the data is first built below.
            if (data != null && data.dataSetCount > 0) {
                val firstDp = bpChartData.itemDps?.find {
                    it.e() > 0f
                }
                val firstSp = bpChartData.itemSps?.find {
                    it.e() > 0f
                }
                if (bpChartData.itemDps.isNullOrEmpty() || bpChartData.itemSps.isNullOrEmpty() || firstDp == null || firstSp == null) {
                    // Clearing the data makes the chart show the no-data text set in initView.
                    data = null
                } else {
                    val sp = data.getDataSetByIndex(0) as LineDataSet
                    sp.values = bpChartData.itemSps
                    val dp = data.getDataSetByIndex(1) as LineDataSet
                    dp.values = bpChartData.itemDps
                    // The data object is told that its values changed, and then the chart is
                    // notified, so that both recalculate after the in-place swap.
                    data.notifyDataChanged()
                }
                notifyDataSetChanged()
            } else {
                val firstDp = bpChartData.itemDps?.find {
                    it.e() > 0f
                }
                val firstSp = bpChartData.itemSps?.find {
                    it.e() > 0f
                }
                if (bpChartData.itemDps.isNullOrEmpty() || bpChartData.itemSps.isNullOrEmpty() || firstDp == null || firstSp == null) {
                    // Nothing is plottable and no data sets exist yet, so the chart is left empty.
                    data = null
                    notifyDataSetChanged()
                } else {
                    // First plottable data: both sets are drawn as smoothed cubic curves with a
                    // fill and no point circles, and they differ only in their colour resource.
                    val sp =
                        LineDataSet(bpChartData.itemSps, null)
                    sp.mode = LineDataSet.Mode.CUBIC_BEZIER
                    sp.cubicIntensity = 0.2f
                    sp.setDrawFilled(true)
                    sp.setDrawCircles(false)
                    sp.highLightColor = CommonHelpers.setupColorStyle(sp, 244, 117, 117)
                    sp.color = this@BpStatisticsFragment.resources.getColor(R.color.color_d90fd2)
                    sp.fillColor = this@BpStatisticsFragment.resources.getColor(R.color.color_d90fd2)
                    // Fill alpha is on a 0–255 scale, so 60 gives a fill of roughly 24% opacity.
                    sp.fillAlpha = 60
                    sp.setDrawHorizontalHighlightIndicator(false)
                    // The lambda reads axisLeft.axisMinimum each time the fill is evaluated, so
                    // the filled area always reaches the axis's current lower bound.
                    sp.fillFormatter = IFillFormatter { _, _ -> axisLeft.axisMinimum }

                    val dp =
                        LineDataSet(bpChartData.itemDps, null)
                    dp.mode = LineDataSet.Mode.CUBIC_BEZIER
                    dp.cubicIntensity = 0.2f
                    dp.setDrawFilled(true)
                    dp.setDrawCircles(false)
                    dp.highLightColor = CommonHelpers.setupColorStyle(dp, 244, 117, 117)
                    dp.color = this@BpStatisticsFragment.resources.getColor(R.color.color_29b7cb)
                    dp.fillColor = this@BpStatisticsFragment.resources.getColor(R.color.color_29b7cb)
                    dp.fillAlpha = 60
                    dp.setDrawHorizontalHighlightIndicator(false)
                    dp.fillFormatter = IFillFormatter { _, _ -> axisLeft.axisMinimum }
                    // create a data object with the data sets
                    val data = LineData(sp, dp)
                    data.j()
                    data.i()
                    setData(data)
                }
            }
            // Redraw runs on every path, including the ones that clear the data.
            invalidate()
        }
        // A systolic value of 0 means no reading, so the pair shows "-- / --" even when the
        // diastolic value is non-zero. Example: currentSp=120 and currentDp=80 give "120/80",
        // which becomes "120/80 mmHg" below.
        val currentText = if (bpChartData.currentSp == 0) {
            "-- / --"
        } else {
            bpChartData.currentSp.toString() + "/" + bpChartData.currentDp.toString()
        }
        val avg = if (bpChartData.avgSp == 0) {
            "-- / --"
        } else {
            bpChartData.avgSp.toString() + "/" + bpChartData.avgDp.toString()
        }
        // Each maximum and minimum is checked on its own. Example: minSp=0 gives "--", which is
        // displayed as "-- mmHg".
        val maxText = if (bpChartData.maxSp == 0) {
            "--"
        } else {
            bpChartData.maxSp.toString()
        }
        val minText = if (bpChartData.minSp == 0) {
            "--"
        } else {
            bpChartData.minSp.toString()
        }
        val maxTextDp = if (bpChartData.maxDp == 0) {
            "--"
        } else {
            bpChartData.maxDp.toString()
        }
        val minTextDp = if (bpChartData.minDp == 0) {
            "--"
        } else {
            bpChartData.minDp.toString()
        }
        binding?.apply {
            dvCurrentBp.setValue("$currentText mmHg") // 当前血压。
            dvAvgDp.setValue("$avg mmHg") // 平均血压。
            dvMaxBpSp.setValue("$maxText mmHg") // 最大收缩压
            dvMinBpSp.setValue("$minText mmHg") // 最小收缩压
            dvMaxBpDp.setValue("$maxTextDp mmHg") //  最大舒张压
            dvMinBpDp.setValue("$minTextDp mmHg") //  最小舒张压
        }
        // Day view defaults to a 00:00–24:00 range, and any non-null start or end time in the data
        // replaces the matching label.
        if (periodType == 0) {
            binding?.apply {
                startTime.text = "00:00"
                endTime.text = "24:00"
            }
            if (bpChartData.startTime != null) {
                binding?.startTime?.text = bpChartData.startTime
            }
            if (bpChartData.endTime != null) {
                binding?.endTime?.text = bpChartData.endTime
            }
        }
    }
    /**
     * setDateModel is called before the listener is attached. notifyDateChanged comes last, so any
     * selection it reports reaches the handler.
     */
    override fun loadData() {
        binding?.dateSelect?.apply {
            setDateModel(periodType)
            // dateType picks the format and the load method. Day, month and year use only
            // startDate, while week uses both dates. Formatting uses Locale.ENGLISH, and an empty
            // result skips the load; for example, "yyyy/MM/dd" yields a four-digit year followed
            // by a two-digit month and day, separated by slashes.
            val onPeriodSelected: (Int, Date, Date) -> Unit = { dateType: Int, startDate: Date, endDate: Date ->
                var time = ""
                when (dateType) {
                    0 -> {
                        val timestamp = startDate.time
                        val format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        // A Long timestamp is accepted because DateFormat.format takes a Number.
                        // If formatting throws, time stays empty and no load is requested.
                        try {
                            time = format.format(timestamp)
                        } catch (e: Exception) {
                            l6_2.c("$timestamp date translate error ${e.message}")
                        }
                        if (time.isNotEmpty()) {
                            presenter.loadDayData(time)
                        }
                    }

                    1 -> {
                        // Both the start and end strings must be non-null before the week load is
                        // requested.
                        val start = AppUtils.formatDateSlash(startDate.time)
                        val end = AppUtils.formatDateSlash(endDate.time)
                        if (start != null && end != null) {
                            presenter.loadWeekData(start, end)
                        }
                    }

                    2 -> {
                        val timestamp = startDate.time
                        val format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                        try {
                            time = format.format(timestamp)
                        } catch (e: Exception) {
                            l6_2.c("$timestamp date translate error ${e.message}")
                        }
                        if (time.isNotEmpty()) {
                            presenter.loadMonthData(time)
                        }
                    }

                    3 -> {
                        val timestamp = startDate.time
                        val format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                        try {
                            time = format.format(timestamp)
                        } catch (e: Exception) {
                            l6_2.c("$timestamp date translate error ${e.message}")
                        }
                        if (time.isNotEmpty()) {
                            presenter.loadYearData(time)
                        }
                    }
                }
            }
            // The view reports each period as text; it is read back into dates for the handler
            // above. Text that cannot be read reaches no handler.
            setOnDateSelectedListener(object : DateSelectListener {
                // Returns null instead of throwing when the text does not match the pattern. Week
                // strings are parsed with the device's default locale, and all other strings with
                // English.
                fun read(pattern: String, text: String, locale: Locale = Locale.ENGLISH): Date? =
                    try { SimpleDateFormat(pattern, locale).parse(text) } catch (e: Exception) { null }
                // A single day passes the same Date as both start and end, because the handler
                // reads only startDate for day, month and year.
                override fun onDateSelected(date: String) { read("yyyy/MM/dd", date)?.let { onPeriodSelected(0, it, it) } }
                override fun onWeekSelected(startDate: String, endDate: String) {
                    val start = read("yyyy/MM/dd", startDate, Locale.getDefault()) ?: return
                    val end = read("yyyy/MM/dd", endDate, Locale.getDefault()) ?: return
                    onPeriodSelected(1, start, end)
                }
                override fun onMonthSelected(month: String) { read("yyyy/MM", month)?.let { onPeriodSelected(2, it, it) } }
                override fun onYearSelected(year: String) { read("yyyy", year)?.let { onPeriodSelected(3, it, it) } }
            })
            // The return value of isCurrentPeriod is not used here.
            isCurrentPeriod()
            notifyDateChanged()
        }
    }

    override fun initData() {
    }

    /**
     * Delivered on the main thread. It acts only when the selector is showing the current period
     * and syncType is 2, and it chooses the period from periodType rather than from the selector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        binding?.apply {
            if (dateSelect.isCurrentPeriod() && syncEvent.syncType == 2) {
                // Every branch derives its period from this instant, the moment the event arrives.
                val calendar = Calendar.getInstance()
                var time = ""
                when (periodType) {
                    0 -> {
                        val timestamp = calendar.timeInMillis
                        val format = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                        try {
                            time = format.format(timestamp)
                        } catch (e: Exception) {
                            l6_2.c("$timestamp date translate error ${e.message}")
                        }

                        if (time.isNotEmpty()) {
                            presenter.loadDayData(time)
                        }
                    }

                    1 -> {
                        val firstDayOfWeek = CommonHelpers.resolveDate(
                            Calendar.getInstance(Locale.ENGLISH),
                            calendar.time,
                            Calendar.DAY_OF_WEEK,
                            Calendar.DAY_OF_WEEK,
                            "getTime(...)"
                        )
                        // A separate Calendar is used, so moving it to the end of the week leaves
                        // calendar unchanged.
                        val dayOfWeek = Calendar.getInstance(Locale.ENGLISH)
                        dayOfWeek.time = calendar.time
                        // The actual maximum of DAY_OF_WEEK is 7 (Calendar.SATURDAY), so the end
                        // date moves to the Saturday of that calendar's current week.
                        dayOfWeek.set(Calendar.DAY_OF_WEEK, dayOfWeek.getActualMaximum(Calendar.DAY_OF_WEEK))
                        val lastDayOfWeek = dayOfWeek.time
                        val start = AppUtils.formatDateSlash(firstDayOfWeek.time)
                        val end = AppUtils.formatDateSlash(lastDayOfWeek.time)
                        // As in the selector path, the week load runs only when both formatted
                        // dates are non-null.
                        if (start != null && end != null) {
                            presenter.loadWeekData(start, end)
                        }
                    }

                    2 -> {
                        val timestamp = calendar.timeInMillis
                        val format = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                        try {
                            time = format.format(timestamp)
                        } catch (e: Exception) {
                            l6_2.c("$timestamp date translate error ${e.message}")
                        }
                        if (time.isNotEmpty()) {
                            presenter.loadMonthData(time)
                        }
                    }

                    3 -> {
                        val timestamp = calendar.timeInMillis
                        val format = SimpleDateFormat("yyyy", Locale.ENGLISH)
                        try {
                            time = format.format(timestamp)
                        } catch (e: Exception) {
                            l6_2.c("$timestamp date translate error ${e.message}")
                        }
                        if (time.isNotEmpty()) {
                            presenter.loadYearData(time)
                        }
                    }

                }
            }
        }
    }
    /**
     * Removes the registration made in initView, so events are no longer delivered once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

}
