/*
 * Shows stress statistics for one period type (day, week, month or year) as a line chart plus
 * current, maximum, minimum and average readings. The period type comes from the fragment
 * arguments and picks the x-axis formatter, which views are shown and which presenter query runs.
 * Date-selector callbacks and sync events both ask the presenter for data, and showStressData then
 * rebuilds or clears the chart and the value labels. initView registers with DateUtils and
 * onDestroy unregisters, and showStressData only renders onto the binding's views.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.support.v4.media.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.test.presenter.main.BSStatisticsPresenter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.StressChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.DateUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.internal.mlkit_common.u_2
import com.google.android.gms.internal.mlkit_vision_barcode.i3_2
import com.rw.revivalfit.R
import e5.FragmentBsStatisticsBinding
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import listener.DateSelectListener
import view.StressStatisticsView

class BSStatisticsFragment : BaseFragment<BSStatisticsPresenter, FragmentBsStatisticsBinding>(), StressStatisticsView,
    OnChartValueSelectedListener {

    override fun initData2() {
    }

    override fun createPresenter(): BSStatisticsPresenter {
        // The presenter keeps a reference to this fragment as its StressStatisticsView, which is
        // how results come back to showStressData.
        return BSStatisticsPresenter(this)
    }

    /**
     * This returns null if the binding has not been created yet.
     */
    override fun createLayoutView(): View? = binding?.root

    override fun initEvents() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBsStatisticsBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentBsStatisticsBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }


    override fun getActivityContext(): Context {
        // The cast throws when the fragment is not attached, because activity is then null, so
        // callers must only use it while attached.
        return activity as Context
    }

    companion object {
        private const val DEFAULT_STATISTICS_TYPE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with DateUtils.register in initView so the fragment is not kept registered
        // after it is destroyed.
        DateUtils.unregister(this)
    }

    /**
     * The values 0 to 3 select day, week, month and year, as the formatter and presenter choices
     * below show. A missing argument falls back to the day view.
     */
    private val statisticsType: Int by lazy {
        arguments?.getInt("statistics_type") ?: DEFAULT_STATISTICS_TYPE
    }

    /**
     * This is the number of points for each period. For the month type it is the length of the
     * current month, for example 30 in a 30-day month.
     */
    private val maxBarCount: Int by lazy {
        when (statisticsType) {
            0 -> 50
            1 -> 7
            2 -> {
                val calendar = Calendar.getInstance()
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
            3 -> 12
            else -> 50
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        // A refresh is only wanted when the selector is showing the current period, so a user
        // browsing an older period is not moved back to it.
        val isSelected = binding?.viewDateSelect?.isCurrentDate() ?: false

        // Only syncType 1 triggers a reload, and the request is always for the current period of
        // this fragment's type, not for the selected date.
        if (isSelected && syncEvent.syncType == 1) {
            val calendar = Calendar.getInstance()

            when (statisticsType) {
                0 -> {
                    val timeMillis = calendar.getTimeInMillis()
                    // Locale.ENGLISH keeps the digits and separators fixed whatever the device
                    // locale, so the presenter always gets a year/month/day string.
                    val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)

                    // If formatting fails, the exception goes to the call in the catch block and
                    // the result becomes null, so no request is sent.
                    val dateString = try {
                        sdf.format(timeMillis)
                    } catch (e: Exception) {
                        u_2.h0(
                            u_2.c,
                            i3_2.j(e, a_2.p(timeMillis, " date translate error "))
                        )
                        null
                    }
                    if (dateString != null) presenter.getDayStressDetail(dateString)
                }

                1 -> {
                    // 获取本周的第一天
                    val currentDate = calendar.time
                    // DAY_OF_WEEK runs from 1 to 7 in this calendar, so setting its minimum and
                    // maximum moves to the first and last day of the week that contains today.
                    // Which days those are depends on the week definition of the English-locale
                    // calendar.
                    val startOfMonth = Calendar.getInstance(Locale.ENGLISH).apply {
                        time = currentDate
                        set(Calendar.DAY_OF_WEEK, getActualMinimum(Calendar.DAY_OF_WEEK))
                    }.time

                    // 获取本周的最后一天
                    val endOfMonth = Calendar.getInstance(Locale.ENGLISH).apply {
                        time = currentDate
                        set(Calendar.DAY_OF_WEEK, getActualMaximum(Calendar.DAY_OF_WEEK))
                    }.time

                    // 格式化日期
                    val formattedStartOfMonth = DateUtils.formatDate(startOfMonth.time)
                    val formattedEndOfMonth = DateUtils.formatDate(endOfMonth.time)

                    // The week query is only sent when both ends format to non-null strings.
                    if (formattedStartOfMonth != null && formattedEndOfMonth != null) {
                        presenter.getWeekStressDetail(
                            formattedStartOfMonth,
                            formattedEndOfMonth
                        )
                    }

                }

                2 -> {
                    val timeMillis = calendar.getTimeInMillis()
                    // The month type sends only year and month, and the year type below sends only
                    // the year, matching the granularity of each presenter method.
                    val sdf = SimpleDateFormat("yyyy/MM", Locale.ENGLISH)

                    val dateString = try {
                        sdf.format(timeMillis)
                    } catch (e: Exception) {
                        u_2.h0(
                            u_2.c,
                            i3_2.j(e, a_2.p(timeMillis, " date translate error "))
                        )
                        null
                    }
                    if (dateString != null) presenter.getMonthStressDetail(dateString)
                }

                3 -> {
                    val timeMillis = calendar.getTimeInMillis()
                    val sdf = SimpleDateFormat("yyyy", Locale.ENGLISH)

                    val dateString = try {
                        sdf.format(timeMillis)
                    } catch (e: Exception) {
                        u_2.h0(
                            u_2.c,
                            i3_2.j(e, a_2.p(timeMillis, " date translate error "))
                        )
                        null
                    }
                    if (dateString != null) presenter.getYearStressDetail(dateString)
                }
            }
        }
    }


    override fun initView() {
        DateUtils.register(this)
        binding?.chart1?.apply {
            // Chart point selections are delivered to this fragment, because it implements
            // OnChartValueSelectedListener.
            setOnChartValueSelectedListener(this@BSStatisticsFragment)

            setDrawGridBackground(false)
            description.isEnabled = false

            // enable touch gestures
            setTouchEnabled(true)

            // enable dragging, disable scaling
            setDragEnabled(true)
            // Dragging stays on but scaling and pinch zoom are off, so the user can pan the fixed
            // range but cannot zoom it.
            setScaleEnabled(false)
            setPinchZoom(false)
            val mv: MarkerView = MyMarkerView(this@BSStatisticsFragment.getActivityContext())
            // The marker needs the chart reference so it can position itself against the chart it
            // is drawn on.
            mv.chartView = binding?.chart1
            setMarker(mv)

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.f()
            xAxis.textColor = Color.WHITE
            // Each period type gets its own x-axis label formatter. The time-range row llTime
            // starts visible only for the day type, and showStressData may hide it again.
            when (statisticsType) {
                0 -> {
                    binding?.llTime?.visibility = View.VISIBLE
                    xAxis.valueFormatter = DayFormatter(getActivityContext())
                }
                1 -> {
                    xAxis.valueFormatter = WeekFormatter(getActivityContext())
                }
                2 -> {
                    xAxis.valueFormatter = MonthFormatter(getActivityContext())
                }
                3 -> {
                    xAxis.valueFormatter = YearFormatter(getActivityContext())
                }
            }

            axisLeft.G = false
            axisLeft.e()

            // Only the left axis is used: six white labels drawn outside the plot area.
            axisRight.isEnabled = false // 禁用右侧的轴
            axisLeft.setLabelCount(6)
            axisLeft.textColor = Color.WHITE
            axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            axisLeft.A = 30f
            // MPAndroidChart shows this text whenever the chart data is null, which is how the
            // empty branches in showStressData show "no data".
            setNoDataText(getString(R.string.str_no_data))
            setNoDataTextColor(Color.WHITE)
            legend.isEnabled = false
            f(1000)

            invalidate()
        }

        // The current-stress value and its line only make sense for a single day, so they are
        // hidden for every other period type.
        if (statisticsType == 0) {
            binding?.dvCurrentStress?.visibility = View.VISIBLE
            binding?.currentLine?.visibility = View.VISIBLE
        } else {
            binding?.dvCurrentStress?.visibility = View.GONE
            binding?.currentLine?.visibility = View.GONE
        }
    }

    override fun loadData() {
        binding?.viewDateSelect?.apply {
            // The selector is put in the same period mode as the chart, so it reports dates
            // through the matching callback below.
            setDateModel(statisticsType)
            setOnDateSelectedListener(object : DateSelectListener {
                override fun onDateSelected(date: String) {
                    presenter.getDayStressDetail(date)
                }

                override fun onWeekSelected(startDate: String?, endDate: String?) {
                    presenter.getWeekStressDetail(startDate, endDate)
                }

                override fun onYearSelected(year: String) {
                    presenter.getYearStressDetail(year)
                }

                override fun onMonthSelected(month: String) {
                    presenter.getMonthStressDetail(month)
                }
            })
            // The listener is set before load() is called, so any callback fired during loading
            // already reaches the presenter.
            load()
        }
    }

    override fun showStressData(stressChartData: StressChartData) {
        if (statisticsType == 0) {
            // Data only counts as present if at least one item has y above 0. For example, items
            // with y values 0, 0, 0 are treated like an empty list.
            val firstValidSleepData = stressChartData.items?.firstOrNull { it.y > 0f }
            if (stressChartData.items?.isNotEmpty() == true && firstValidSleepData != null) {
                binding?.llTime?.visibility = View.VISIBLE
            } else {
                binding?.llTime?.visibility = View.GONE
            }
        }
        binding?.chart1?.apply {

            // If the chart already holds line data, its existing LineDataSet is reused and given
            // the new items instead of building a new set.
            if ((this.data != null) &&
                (this.data as LineData).c() > 0
            ) {

                val set1 = (this.data as LineData).b(0) as LineDataSet
                val firstValidSleepData = stressChartData.items?.firstOrNull { it.y > 0f }
                if (stressChartData.items?.isNotEmpty() == true && firstValidSleepData != null) {
                    set1.a1(stressChartData.items)
                    (this.data as LineData).a()

                } else {
                    (this.data as LineData).k(set1)
                    // With no usable items the set is handed to k and the chart data is set to
                    // null, so the no-data text appears.
                    this.data = null

                }
                notifyDataSetChanged()

            }else{

                val firstValidSleepData = stressChartData.items?.firstOrNull { it.y > 0f }
                if (stressChartData.items?.isNotEmpty() == true && firstValidSleepData != null ) {
                    // The first time there is usable data, a new styled set is built: a cubic
                    // curve with no circles and a filled area in color_dc2641 at alpha 60.
                    val set1 = LineDataSet(stressChartData.items)
                    set1.mode = LineDataSet.Mode.CUBIC_BEZIER
                    set1.e1()
                    set1.setDrawFilled(true)
                    set1.setDrawCircles(false)
                    set1.b1()
                    set1.d1()
                    set1.c1()

                    set1.color = Color.rgb(244, 117, 117)
                    set1.fillColor = this@BSStatisticsFragment.resources.getColor(R.color.color_dc2641)
                    set1.setCircleColor(this@BSStatisticsFragment.resources.getColor(R.color.color_dc2641))
                    set1.fillAlpha = 60
                    set1.setDrawHorizontalHighlightIndicator(false)
                    // The fill is drawn down to the left axis minimum, so the shaded area reaches
                    // the bottom of the plot.
                    set1.setFillFormatter { _, _ -> this.axisLeft.axisMinimum }

                    val dataSets = LineData(set1)
                    dataSets.m()
                    dataSets.l()
                    setData(dataSets)
                } else {
                    this.data = null
                    notifyDataSetChanged()
                }
            }
            invalidate()
        }

        // 更新数值
        val currentStress = if (stressChartData.currentStress == 0) "--" else stressChartData.currentStress.toString()
        val maxStress = if (stressChartData.maxStress == 0) "--" else stressChartData.maxStress.toString()
        val minStress = if (stressChartData.minStress == 0) "--" else stressChartData.minStress.toString()
        val avgStress = if (stressChartData.avgStree == 0) "--" else stressChartData.avgStree.toString()

        binding?.dvCurrentStress?.setValue(currentStress)
        binding?.dvMaxStress?.setValue(maxStress)
        binding?.dvMinStress?.setValue(minStress)
        binding?.dvAvgStress?.setValue(avgStress)

        // 更新时间范围
        if (statisticsType == 0) {
            // Defaults for the full day are set first, and each default is replaced only when the
            // data supplies a non-null start or end time.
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

}
