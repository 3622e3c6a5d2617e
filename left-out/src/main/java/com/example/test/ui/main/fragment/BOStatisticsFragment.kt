/*
 * Shows BO statistics for one period type (day, week, month or year), chosen by the
 * "statistics_type" argument, as a line chart plus current, average, maximum and minimum values.
 * initView styles the chart and picks the x-axis formatter for that type, and loadData hands the
 * same type to the date selector, whose callbacks ask BOStatisticsPresenter for the matching
 * period. The presenter answers through showBoDetail, which builds, updates or clears the chart
 * and fills the value views. onSyncEvent asks the presenter again for the period containing today
 * when a sync of type 3 arrives. The fragment registers with DateUtils in initView and unregisters
 * in onDestroy.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import listener.DateSelectListener
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.baselibrary.preseneter.BasePresenter
import com.example.test.presenter.main.BOStatisticsPresenter
import com.example.test.ui.model.EventBusBeans
import com.example.test.ui.model.chart.chart.BoChartData
import com.example.test.ui.model.chart.formatter.DayFormatter
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.example.test.utils.DateUtils
import com.example.test.utils.StringUtils
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.rw.revivalfit.R
import view.BoStatisticsView
import databinding.FragmentBoStatisticsBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the BoStatisticsView that the presenter reports to and as the chart's value-selection
 * listener; every presenter call casts the base presenter to BOStatisticsPresenter.
 */
class BOStatisticsFragment : BaseFragment<BasePresenter<*>>(), BoStatisticsView, OnChartValueSelectedListener {
    // 0 = day, 1 = week, 2 = month, 3 = year
    private val statisticsType by lazy { arguments?.getInt("statistics_type") ?: DEFAULT_VALUE }
    /**
     * Largest point count per period type; the month case uses the length of the current month,
     * for example 28 in a February outside a leap year, and unknown types fall back to 50.
     */
    private val maxBarCount by lazy {
        when (statisticsType) {
            0 -> 50
            1 -> 7
            2 -> Calendar.getInstance().getActualMaximum(Calendar.DATE)
            3 -> 12
            else -> 50
        }
    }

    override fun initView() {
        // Paired with the unregister call in onDestroy; both must stay in step so the fragment is
        // not left registered after it is destroyed.
        DateUtils.register(this)
        (mBinding as FragmentBoStatisticsBinding?)?.chart1?.let {
            // The fragment is the selection listener, but both of its callbacks are empty, so
            // selecting a value only moves the highlight and marker.
            it.setOnChartValueSelectedListener(this);
            it.setDrawGridBackground(false);

            // no description text
            it.getDescription().isEnabled = false;

            // enable touch gestures
            it.setTouchEnabled(true);

            // enable dragging
            it.setDragEnabled(true);
            // Dragging stays on while scaling and pinch zoom are off, so the user can pan but
            // never change the zoom.
            it.setScaleEnabled(false);
            it.setPinchZoom(false);

            // The marker gets the chart view so it can keep itself inside the chart's bounds when
            // drawn near an edge.
            val mv = MyMarkerView(hostContext)
            mv.setChartView((mBinding as FragmentBoStatisticsBinding?)?.chart1); // For bounds control
            it.setMarker(mv); // Set the marker to the chart
            it.getXAxis().setDrawGridLines(true);
            it.getXAxis().position = XAxis.XAxisPosition.BOTTOM;
            it.getXAxis().textColor = Color.WHITE;
            it.getXAxis().setDrawAxisLine(false);
            // Each type gets its own x-axis label formatter; only day mode also shows the time
            // row, and any other value leaves the default formatter in place.
            when (statisticsType) {
                0 -> {
                    (mBinding as FragmentBoStatisticsBinding?)?.llTime?.visibility = View.VISIBLE
                    it.getXAxis().setValueFormatter(DayFormatter(hostContext))
                }

                1 -> {
                    it.getXAxis().setValueFormatter(WeekFormatter(hostContext))
                }

                2 -> {
                    it.getXAxis().setValueFormatter(MonthFormatter(hostContext))
                }

                3 -> {
                    it.getXAxis().setValueFormatter(YearFormatter(hostContext))
                }
            }

            it.getAxisLeft().setDrawGridLines(false);
            it.getAxisLeft().setDrawAxisLine(false);
            it.getAxisRight().setEnabled(false);
            // Six labels are requested without forcing, so the library may round to a nearby count
            // for tidy steps.
            it.getAxisLeft().setLabelCount(6, false);
            it.getAxisLeft().textColor = Color.WHITE;
            it.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // The y axis always starts at 50, so values below 50 fall outside the plotted range.
            it.getAxisLeft().axisMinimum = 50f;
            // This text appears whenever showBoDetail clears the data with setData(null).
            it.setNoDataText(getString(R.string.str_no_data))
            it.setNoDataTextColor(Color.WHITE)
            it.getLegend().setEnabled(false);

            // animate along the x axis
            it.animateX(1000)

            // Update the chart refresh
            it.invalidate()
        }
        // The current-value view and its divider line only make sense for a single day, so they
        // are hidden for week, month and year.
        if (statisticsType == 0) {
            (mBinding as FragmentBoStatisticsBinding?)?.dvCurrentBo?.visibility = View.VISIBLE
            (mBinding as FragmentBoStatisticsBinding?)?.currentLine?.visibility = View.VISIBLE
        } else {
            (mBinding as FragmentBoStatisticsBinding?)?.dvCurrentBo?.visibility = View.GONE
            (mBinding as FragmentBoStatisticsBinding?)?.currentLine?.visibility = View.GONE
        }


    }


    /**
     * Every later cast to BOStatisticsPresenter depends on this method returning that type.
     */
    override fun createPresenter(): BasePresenter<*> {
        return BOStatisticsPresenter(this);
    }

    override fun createLayoutView(): View? {
        // Returns null until createBinding has produced the binding.
        return (mBinding as FragmentBoStatisticsBinding?)?.getRoot()
    }

    override fun onVisible() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Any {
        return FragmentBoStatisticsBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun getHostContext(): Context {
        // Needs the fragment to be attached, because a null activity makes this cast throw.
        return activity as Context
    }

    override fun onDestroy() {
        super.onDestroy()
        DateUtils.unregister(this)
    }

    /**
     * Runs on the main thread because it can start presenter requests whose results update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(syncEvent: EventBusBeans.SyncEvent) {
        val selectView = (mBinding as FragmentBoStatisticsBinding?)?.viewDateSelect
        // Nothing is reloaded unless the binding exists and the date selector reports a selected
        // date.
        val isSelectDate = mBinding != null && selectView != null && selectView.isSelectedDate()

        if (isSelectDate) {
            // Only sync type 3 triggers a reload, and it always uses the current time rather than
            // the date picked in the selector.
            if (syncEvent.getSyncType() == 3) {
                val calendar = Calendar.getInstance()
                when (statisticsType) {
                    0 -> {
                        // Day mode asks for today in "yyyy/MM/dd" form; a null string from
                        // StringUtils skips the request.
                        val dateStr = StringUtils.getDateStr(
                            calendar.timeInMillis,
                            "yyyy/MM/dd"
                        )
                        if (dateStr != null) {
                            (presenter as BOStatisticsPresenter).getDayBoDetail(dateStr)
                        }
                    }

                    1 -> {
                        // The week start copies today and sets DAY_OF_WEEK to its minimum (Sunday)
                        // within the same week, so on a Wednesday it moves back to the preceding
                        // Sunday.
                        val weekOfStart = Calendar.getInstance(Locale.ENGLISH).also {
                            it.time = calendar.time
                            it.set(Calendar.DAY_OF_WEEK, it.getActualMinimum(Calendar.DAY_OF_WEEK))
                        }.time
                        val weekOfEnd = calendar.time
                        // The week end sets DAY_OF_WEEK to its maximum (Saturday), so the
                        // Wednesday example gives the Saturday after it; the request spans Sunday
                        // to Saturday.
                        val match = Calendar.getInstance(Locale.ENGLISH).also {
                            it.time = weekOfEnd
                            it.set(Calendar.DAY_OF_WEEK, it.getActualMaximum(Calendar.DAY_OF_WEEK))
                        }.time
                        // Both ends are formatted from epoch milliseconds, and the request is only
                        // sent when both strings are non-null.
                        val dateStrStart = DateUtils.formatDate(weekOfStart.time)
                        val dateStrEnd = DateUtils.formatDate(match.time)
                        if (dateStrStart != null && dateStrEnd != null) {
                            (presenter as BOStatisticsPresenter).getWeekBoDetail(dateStrStart, dateStrEnd)
                        }
                    }

                    2 -> {
                        val dateStr = StringUtils.getDateStr(
                            calendar.timeInMillis,
                            "yyyy/MM"
                        )
                        if (dateStr != null) {
                            (presenter as BOStatisticsPresenter).getMonthBoDetail(dateStr)
                        }
                    }

                    3 -> {
                        val dateStr = StringUtils.getDateStr(
                            calendar.timeInMillis,
                            "yyyy"
                        )
                        if (dateStr != null) {
                            (presenter as BOStatisticsPresenter).getYearBoDetail(dateStr)
                        }
                    }
                }
            }
        }

    }

    override fun loadData() {
        (mBinding as FragmentBoStatisticsBinding?)?.viewDateSelect?.let {
            // The selector gets the same type code as this fragment, so the callback it fires fits
            // the period being shown.
            it.setDateModel(statisticsType)
            // Each callback forwards the selector's string unchanged to the presenter method for
            // that period.
            it.setOnDateSelectedListener(object : DateSelectListener {
                override fun onYearSelected(year: String) {
                    (presenter as BOStatisticsPresenter).getYearBoDetail(year)
                }

                override fun onMonthSelected(month: String) {
                    (presenter as BOStatisticsPresenter).getMonthBoDetail(month)
                }

                override fun onDateSelected(date: String) {
                    (presenter as BOStatisticsPresenter).getDayBoDetail(date)
                }

                override fun onWeekSelected(startDate: String, endDate: String) {
                    (presenter as BOStatisticsPresenter).getWeekBoDetail(startDate, endDate)
                }

            })
            // Called only after the listener is set, so any selection reported during refresh
            // already reaches the presenter.
            it.refresh()
        }


    }

    override fun showBoDetail(boChartData: BoChartData) {
        if (statisticsType == 0) {
            // In day mode the time row is shown only if at least one point has a y value above
            // zero; all-zero data hides it.
            val firstNonZeroItem = boChartData.items?.firstOrNull { it.y > 0 }
            if (boChartData.items.isNullOrEmpty() || firstNonZeroItem == null) {
                (mBinding as FragmentBoStatisticsBinding?)?.llTime?.visibility = View.GONE
            } else {
                (mBinding as FragmentBoStatisticsBinding?)?.llTime?.visibility = View.VISIBLE
            }
        }
        (mBinding as FragmentBoStatisticsBinding?)?.chart1?.let {
            // An existing data set is reused so its styling is kept and only its values are
            // replaced.
            if (it.data != null && it.data?.dataSetCount!! > 0) {
                val dataSet = it.data!!.getDataSetByIndex(0) as LineDataSet
                val firstNonZeroItem =
                    boChartData.items?.firstOrNull { (it as? Entry)?.y!! > 0 }
                // A list that is empty, null or all zero clears the chart so the no-data text is
                // shown instead of a flat line.
                if (boChartData.items.isNullOrEmpty() || firstNonZeroItem == null) {
                    it.setData(null)
                } else {
                    // The values change first, then LineData and the chart are notified in that
                    // order so ranges and axes are recomputed from the new points.
                    dataSet.setValues(boChartData.items)
                    it.getData()!!.notifyDataChanged()
                }
                it.notifyDataSetChanged()
            } else {
                val firstNonZeroItem =
                    boChartData.items?.firstOrNull { (it as? Entry)?.y!! > 0 }
                if (boChartData.items.isNullOrEmpty() || firstNonZeroItem == null) {
                    it.setData(null)
                    it.notifyDataSetChanged()
                } else {
                    // The first non-empty result creates and styles the data set; later results
                    // take the reuse branch above.
                    val dataSet = LineDataSet(boChartData.items).apply {
                        mode = LineDataSet.Mode.CUBIC_BEZIER
                        setDrawCircles(false)
                        lineWidth = 2f
                        highlightLineWidth = 2f
                        // A zero text size together with setDrawValues(false) keeps numbers from
                        // being drawn above the points.
                        valueTextSize = 0f
                        setDrawFilled(true)
                        highLightColor = Color.rgb(244, 117, 117);
                        color = getResources().getColor(R.color.color_d42725)
                        fillColor = getResources().getColor(R.color.color_d42725);
                        fillAlpha = 60
                        setDrawHorizontalHighlightIndicator(false)
                        // LineFillFormatter is given the chart and 0 and decides where the filled
                        // area under the line ends.
                        fillFormatter =
                            LineFillFormatter(
                                it,
                                0
                            ); // Provides data filling
                    }

                    val lineData = LineData(dataSet)
                    lineData.setDrawValues(false)
                    lineData.isHighlightEnabled = false;
                    // Sets the data for the chart to display
                    it.setData(lineData)
                }
            }

            // Redraws the chart after either branch, whether it added, changed or cleared data.
            it.invalidate()
        }


        // A zero is shown as "--", so a maxBo of 0 reads "-- %" while 97 reads "97 %"; the same
        // rule applies to all four values.
        val currentValue = if (boChartData.currentBo == 0) "--" else boChartData.currentBo.toString()
        val maxValue = if (boChartData.maxBo == 0) "--" else boChartData.maxBo.toString()
        val minValue = if (boChartData.minBo == 0) "--" else boChartData.minBo.toString()
        val avgValue = if (boChartData.avgBo == 0) "--" else boChartData.avgBo.toString()
        (mBinding as FragmentBoStatisticsBinding?)?.dvCurrentBo?.setValue("$currentValue %")
        (mBinding as FragmentBoStatisticsBinding?)?.dvAvgBo?.setValue("$avgValue %")
        (mBinding as FragmentBoStatisticsBinding?)?.dvMaxBo?.setValue("$maxValue %")
        (mBinding as FragmentBoStatisticsBinding?)?.dvMinBo?.setValue("$minValue %")
        // Day mode first resets the labels to 00:00 and 24:00 so earlier values do not remain,
        // then uses the data's own start and end times when they are present.
        if (statisticsType == 0) {
            (mBinding as FragmentBoStatisticsBinding?)?.startTime?.let {
                it.text = "00:00"
            }
            (mBinding as FragmentBoStatisticsBinding?)?.endTime?.let {
                it.text = "24:00"
            }
            if (boChartData.startTime != null) {
                (mBinding as FragmentBoStatisticsBinding?)?.startTime?.let {
                    it.text = boChartData.startTime
                }
            }
            if (boChartData.endTime != null) {
                (mBinding as FragmentBoStatisticsBinding?)?.endTime?.let {
                    it.text = boChartData.endTime
                }
            }
        }
    }

    companion object {
        /**
         * Used when the argument is missing, so the fragment then behaves in day mode.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Left empty; the marker view alone shows the highlighted value.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }
}
