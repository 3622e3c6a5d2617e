/*
 * Shows stress statistics for one period type as a line chart plus current, average, maximum and
 * minimum values. The period types 0 to 3 are paired with day, week, month and year axis
 * formatters. createBinding requires every view of the layout, initView configures the chart for
 * the period type and registers for EventBus sync events, and loadData connects the date selector
 * to the HealthStatisticsPresenter loaders. The presenter reports back through showStressChart,
 * which reuses or rebuilds the chart data and fills the value labels. onSyncEvent reloads the
 * current period with the same loader the matching selector mode uses, and onDestroy ends the
 * registration made in initView.
 */
package app.device2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.base.BaseFragment
import app.binding2.StressStatisticsBinding
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.device.callback.CommonHelpers
import app.presenter2.HealthStatisticsPresenter
import app.sport.ChartAxisMinProvider
import app.ui.contract.StressChartView
import com.example.blesdk.bean.function.DrinkReminderBean
import com.example.test.R
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StressChartData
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
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.mlkit_vision_barcode.te_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class StressStatisticsFragment : BaseFragment<HealthStatisticsPresenter, StressStatisticsBinding>(), StressChartView, OnChartValueSelectedListener {

    /**
     * Both values are lazy, so the StatisticsProvider2 for key 0 or 1 runs only on first read.
     * getPeriodType casts periodType to Number, so any non-numeric value throws
     * ClassCastException.
     */
    private val periodType by lazy(StatisticsProvider2(this, 0))
    private val mContext by lazy(StatisticsProvider2(this, 1))

    /**
     * Casts the host activity, so this may be called only while the fragment is attached; a null
     * activity fails the non-null cast.
     */
    override fun getContext2(): Context {
        return activity as Context
    }

    override fun createPresenter(): HealthStatisticsPresenter {
        return HealthStatisticsPresenter(this)
    }

    override fun showProgress2() {
        TODO("Not yet implemented")
    }

    override fun hideProgress2() {
        TODO("Not yet implemented")
    }

    override fun getRootView(): View? {
        return binding?.root
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): StressStatisticsBinding {
        val view = inflater.inflate(R.layout.fragment_bs_statistics, container, false)
        // id always holds the last id looked up, so when a lookup returns null the exception below
        // names that first missing view.
        var id = R.id.chart1
        val chart = te_2.a(id, view) as LineChart?
        if (chart != null) {
            id = R.id.current_line
            val currentLine = te_2.a<View>(id, view)
            if (currentLine != null) {
                id = R.id.dv_avg_stress
                val dvAvgStress = te_2.a(id, view) as DataView?
                if (dvAvgStress != null) {
                    id = R.id.dv_current_stress
                    val dvCurrentStress = te_2.a(id, view) as DataView?
                    if (dvCurrentStress != null) {
                        id = R.id.dv_max_stress
                        val dvMaxStress = te_2.a(id, view) as DataView?
                        if (dvMaxStress != null) {
                            id = R.id.dv_min_stress
                            val dvMinStress = te_2.a(id, view) as DataView?
                            if (dvMinStress != null) {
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
                                                val viewDateSelect = te_2.a(id, view) as DateSelectView?
                                                if (viewDateSelect != null) {
                                                    // Every view is required, and the root must be a
                                                    // NestedScrollView or the cast throws.
                                                    return StressStatisticsBinding(view as NestedScrollView, chart, currentLine, dvAvgStress,
                                                        dvCurrentStress, dvMaxStress, dvMinStress, endTime, lineSleep, llTime, startTime, viewDateSelect)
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
    }

    override fun loadData() {
        binding?.viewDateSelect?.apply {
            // The selector's mode follows the same period type that picks the chart's axis
            // formatter in initView.
            setDateModel(getPeriodType())
            // Each mode's period goes to the presenter's loader for it, as the sync refresh does.
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onDateSelected(date: String) = presenter.loadDailyData(date)
                override fun onWeekSelected(startDate: String, endDate: String) = presenter.loadRange(startDate, endDate)
                override fun onMonthSelected(month: String) = presenter.loadStartData(month)
                override fun onYearSelected(year: String) = presenter.loadMonthlyData(year)
            })
            notifyDateChanged()
        }
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so onSyncEvent receives events from
        // initView until the fragment is destroyed.
        AppUtils.registerEventBus(this)
        binding?.chart?.apply {

            // Value selection on the chart calls back into this fragment.
            setOnChartValueSelectedListener(this@StressStatisticsFragment)
            setDrawGridBackground(false)
            description.a = false
            setTouchEnabled(true)
            // Dragging is on while scaling and pinch zoom are off, so the user can pan the chart
            // but never zoom it.
            isDragEnabled = true
            setScaleEnabled(false)
            setPinchZoom(false)

            // create a custom MarkerView (extend MarkerView) and specify the layout
            // to use forMarker
            val mv: MarkerView = MyMarkerView(getContext2(), R.layout.custom_marker_view)

            // set the marker to the chart
            mv.setChartView(binding?.chart)
            marker = mv
            // x
            val xAxis = xAxis
            xAxis.I = XAxis.XAxisPosition.BOTTOM
            xAxis.g()
            xAxis.e = - 0x1

            val periodType = getPeriodType()
            // Chooses the x-axis label formatter by period type; a value outside 0 to 3 leaves the
            // formatter as it was. Day mode also shows the time row, which showStressChart hides
            // again when there is no data.
            when(periodType){
                0 ->{
                    xAxis.f = DayFormatter(getContext2())
                    binding?.llTime?.visibility = View.VISIBLE
                }
                1 ->{
                    xAxis.f = WeekFormatter(getContext2())
                }
                2 ->{
                    xAxis.f = MonthFormatter(getContext2())
                }
                3 ->{
                    xAxis.f = YearFormatter(getContext2())
                }
            }


            val leftAxis = axisLeft
            leftAxis.f(0f)
            axisRight.a = false

            leftAxis.h(6, false)
            leftAxis.e = - 0x1
            leftAxis.J = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            leftAxis.B = 30f
            // This text appears whenever showStressChart sets the chart data to null.
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(- 0x1)
            val l = legend
            l.a = false

            c(1000)
            invalidate()
        }
        // The current stress value and its divider are shown only in the day view and hidden for
        // the other periods.
        if (getPeriodType() == 0) {
            binding?.dvCurrentStress?.visibility = View.VISIBLE
            binding?.currentLine?.visibility = View.VISIBLE
        } else {
            binding?.dvCurrentStress?.visibility = View.GONE
            binding?.currentLine?.visibility = View.GONE
        }
    }

    /**
     * 获取当前的时间段类型
     */
    fun getPeriodType(): Int = (periodType as Number).toInt()

    override fun showStressChart(stressChartData: StressChartData) {
        // In day mode the time row is shown only when the list has items and at least one of them
        // passes the e() > 0 test, so an all-zero day hides it.
        if (getPeriodType() == 0) {
            // 判断当前是否有数据
            val hasData = stressChartData.items?.any { it.e() > 0f } ?: false
            if (!stressChartData.items.isNullOrEmpty() && hasData) {
                binding?.llTime?.visibility = View.VISIBLE
            } else binding?.llTime?.visibility = View.GONE
        }

        binding?.chart?.apply {
            val hasData = stressChartData.items?.any { it.e() > 0f } ?: false
            // When the chart already holds a data set, that set is reused and takes the new items
            // if any pass the e() > 0 test. Otherwise the chart data is set to null so the no-data
            // text shows.
            if (data != null && data.c() > 0) {
                val set1 = data.b(0)
                set1 as LineDataSet
                if (!stressChartData.items.isNullOrEmpty() && hasData) {
                    set1.m(stressChartData.items)
                    data.a()
                } else {
                    data.h(set1)
                    data = null
                }
                m()
            } else {
                // On first load a new cubic Bezier set coloured with color_dc2641 is built. If no
                // item is above zero, the chart data stays null.
                if (!stressChartData.items.isNullOrEmpty() && hasData) {
                    val set1 = LineDataSet(stressChartData.items)
                    set1.B = LineDataSet.Mode.CUBIC_BEZIER
                    set1.G = 0.2f
                    set1.A = true
                    set1.I = false
                    set1.t = CommonHelpers.setupColorStyle(set1, 244, 117, 117)
                    set1.l(this@StressStatisticsFragment.resources.getColor(R.color.color_dc2641))
                    set1.x = this@StressStatisticsFragment.resources.getColor(R.color.color_dc2641)
                    set1.y = 60
                    set1.v = false
                    set1.H = ChartAxisMinProvider(this, 14)
                    val lineData = LineData(set1)
                    lineData.j()
                    lineData.i()
                    data = lineData
                } else {
                    data = null
                    m()
                }
            }

            invalidate()
        }



        // A zero value shows as "--", so a maximum of 0 displays "--" while 57 displays "57".
        val currentStress = if (stressChartData.currentStress == 0) "--" else stressChartData.currentStress.toString()
        val maxStress = if (stressChartData.maxStress == 0) "--" else stressChartData.maxStress.toString()
        val minStress = if (stressChartData.minStress == 0) "--" else stressChartData.minStress.toString()
        val avgStree = if (stressChartData.avgStree == 0) "--" else stressChartData.avgStree.toString()
        binding?.dvCurrentStress?.setValue(currentStress)
        binding?.dvMaxStress?.setValue(maxStress)
        binding?.dvMinStress?.setValue(minStress)
        binding?.dvAvgStress?.setValue(avgStree)
        // In day mode the time row defaults to the whole day, 00:00 to 24:00. Each bound is
        // replaced only when the chart data supplies a non-null value for it.
        if(getPeriodType() == 0){
            binding?.startTime?.text = "00:00"
            binding?.endTime?.text = "24:00"
            stressChartData.startTime?.let {
                binding?.startTime?.text = it
            }
            stressChartData.endTime?.let {
                binding?.endTime?.text = it
            }
        }
    }

    override fun Y(e: Entry?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // Sync events are ignored unless the selector shows the current period, so a past period
        // on screen is not reloaded. Only sync type 1 triggers a load.
        if (binding?.viewDateSelect?.isCurrentPeriod() != true) return
        if (syncEvent.getSyncType() == 1) {
            val calendar: Calendar = Calendar.getInstance()
            val periodType = getPeriodType()
            when(periodType){
                0 ->{
                    // Day mode requests today formatted as yyyy/MM/dd. If formatting throws, the
                    // string stays null and nothing is loaded; month and year mode fall back the
                    // same way.
                    val date = calendar.getTimeInMillis()
                    var syncMothDate: String? = null
                    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)
                    try {
                        syncMothDate = simpleDateFormat.format(date)
                    } catch (e: Exception) {
                        l6_2.c(date.toString() + " date translate error " + e.message)
                    }
                    if (syncMothDate != null) {
                        presenter.loadDailyData(syncMothDate)
                    }
                }
                1 ->{
                    val today = calendar.getTime()
                    val formatDateForWatch1: Calendar = Calendar.getInstance(Locale.ENGLISH)
                    // The week start comes from CommonHelpers.resolveDate applied to today. The
                    // end is today moved to the last day of its week.
                    val startTime = CommonHelpers.resolveDate(formatDateForWatch1, today, Calendar.DAY_OF_WEEK, Calendar.DAY_OF_WEEK, "getTime(...)")
                    val finishTime = calendar.getTime() //结束时间默认今天
                    val formatDateForWatch2: Calendar = Calendar.getInstance(Locale.ENGLISH)
                    formatDateForWatch2.setTime(finishTime)
                    // getActualMaximum(DAY_OF_WEEK) is 7, which is Calendar.SATURDAY, so the range
                    // ends on the Saturday of the current week.
                    formatDateForWatch2.set(Calendar.DAY_OF_WEEK, formatDateForWatch2.getActualMaximum(Calendar.DAY_OF_WEEK))
                    val endTime = formatDateForWatch2.getTime()
                    val syncWeekBeforeStartDate = AppUtils.formatDateSlash(startTime.getTime())
                    val syncWeekFinishDate = AppUtils.formatDateSlash(endTime.getTime())
                    // Both ends must format to non-null strings before the range is requested.
                    if (syncWeekBeforeStartDate != null && syncWeekFinishDate != null) {
                        presenter.loadRange(syncWeekBeforeStartDate, syncWeekFinishDate)

                    }
                }
                2 ->{
                    // Month mode formats the current time as yyyy/MM and year mode as yyyy. They
                    // feed loadStartData and loadMonthlyData, just as the selector's month and
                    // year callbacks do.
                    val date = calendar.getTimeInMillis()
                    var syncMothDate: String? = null
                    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)
                    try {
                        syncMothDate = simpleDateFormat.format(date)
                    } catch (e: Exception) {
                        l6_2.c(date.toString() + " date translate error " + e.message)
                    }
                    if (syncMothDate != null) {
                        presenter.loadStartData(syncMothDate)
                    }
                }
                3 ->{
                    val date = calendar.getTimeInMillis()
                    var syncMothDate: String? = null
                    val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)
                    try {
                        syncMothDate = simpleDateFormat.format(date)
                    } catch (e: Exception) {
                        l6_2.c(date.toString() + " date translate error " + e.message)
                    }
                    if (syncMothDate != null) {
                        presenter.loadMonthlyData(syncMothDate)
                    }
                }
            }

        }
    }



    override fun showDrinkReminder(drinkReminderBean: DrinkReminderBean) {
        TODO("Not yet implemented")
    }

    override fun showStressValue(stressValue: Int) {
        TODO("Not yet implemented")
    }

    override fun showEmpty() {
        TODO("Not yet implemented")
    }

    override fun showDone() {
        TODO("Not yet implemented")
    }

    override fun showError() {
        TODO("Not yet implemented")
    }
}
