/*
 * Shows sleep statistics in one of four modes chosen by the "statistics_type" fragment argument: a
 * day view with a custom sleep chart and sleep/wake times, or a bar chart for week, month or year.
 * initView sets which panels are visible and configures the bar chart; loadData connects the date
 * selector so that each selection calls the matching presenter loader. The presenter answers
 * through the SleepStatisticsView callbacks. In day mode, showDaySleepData asks the presenter to
 * build shapes sized to the chart view, and those shapes come back through showDayChartData.
 */
package com.example.test.ui.main.fragment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.baselibrary.base.fragment.BaseFragment
import com.example.test.presenter.main.SleepStatisticsPresenter
import com.example.test.ui.model.chart.chart.SleepChartData
import com.example.test.ui.model.chart.chart.SleepStaChartData
import com.example.test.ui.model.chart.formatter.MonthFormatter
import com.example.test.ui.model.chart.formatter.WeekFormatter
import com.example.test.ui.model.chart.formatter.YearFormatter
import com.example.test.ui.view.MyMarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.internal.mlkit_common.u_2
import com.rw.revivalfit.R
import view.SleepStatisticsView
import databinding.FragmentSleepStatisticsBinding
import listener.DateSelectListener
import app.geometry.ShapeState

class SleepStatisticsFragment :
    BaseFragment<FragmentSleepStatisticsBinding, SleepStatisticsPresenter>(),
    SleepStatisticsView,
    OnChartValueSelectedListener {

    // 0 = day, 1 = week, 2 = month, 3 = year
    private val statisticsType: Lazy<Int> = lazy {
        arguments?.getInt("statistics_type") ?: 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSleepStatisticsBinding {
        // Inflates without attaching to the container; createLayoutView hands this root back to
        // the base class.
        return FragmentSleepStatisticsBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): SleepStatisticsPresenter {
        // The presenter holds this fragment as its view, so every load result comes back through
        // the show methods below.
        return SleepStatisticsPresenter(this)
    }

    override fun initView() {
        val type = statisticsType.value

        // Day mode shows the sleep and wake lines, their values and the day panel, and hides the
        // statistics panel; every other type does the reverse.
        if (type == 0) {
            binding?.lineSleep?.visibility = View.VISIBLE
            binding?.lineWake?.visibility = View.VISIBLE
            binding?.dvSleep?.visibility = View.VISIBLE
            binding?.dvWake?.visibility = View.VISIBLE
            binding?.llDay?.visibility = View.VISIBLE
            binding?.llStatistics?.visibility = View.GONE
        } else {
            binding?.lineSleep?.visibility = View.GONE
            binding?.lineWake?.visibility = View.GONE
            binding?.dvSleep?.visibility = View.GONE
            binding?.dvWake?.visibility = View.GONE
            binding?.llDay?.visibility = View.GONE
            binding?.llStatistics?.visibility = View.VISIBLE

            // Only week, month and year configure chart1; in day mode it stays hidden and
            // unconfigured.
            binding?.chart1?.apply {
                setOnChartValueSelectedListener(this@SleepStatisticsFragment)
                setDrawBarShadow(false)
                setDrawValueAboveBar(true)
                description.isEnabled = false
                setDoubleTapToZoomEnabled(false)
                // MPAndroidChart draws value labels only when fewer values than this are visible,
                // so with one bar per day a 28 to 31 day month gets no labels, while 7 week bars
                // or 12 year bars keep them.
                setMaxVisibleValueCount(24)
                setScaleEnabled(false)
                setPinchZoom(false)
                setDrawGridBackground(false)

                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.r = false
                xAxis.f()
                xAxis.e = -1

                // Type 0 never reaches this point, so every chart mode gets its own x-axis label
                // formatter.
                when (type) {
                    1 -> {
                        xAxis.valueFormatter = WeekFormatter(getHostContext())
                    }

                    2 -> {
                        xAxis.valueFormatter = MonthFormatter(getHostContext())
                    }

                    3 -> {
                        xAxis.valueFormatter = YearFormatter(getHostContext())
                    }
                }

                axisLeft.e = -1
                axisLeft.g(5)
                axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                axisLeft.H = 15f
                axisLeft.e()
                axisRight.isEnabled = false

                legend.isEnabled = false

                // The marker needs a reference to its chart to place itself when a bar is
                // selected.
                val mv = MyMarkerView(getHostContext())
                mv.chartView = this
                marker = mv
                // Text drawn when the chart data is null, which showSleepStaData sets when no item
                // passes its check.
                setNoDataText(getString(R.string.str_no_data))
                setNoDataTextColor(Color.WHITE)
                g()
            }
        }
    }

    override fun getHostContext(): Context {
        return activity as Context
    }

    override fun loadData() {
        binding?.viewDateSelect?.apply {
            // The selector's mode follows the same type value, so its callbacks line up with the
            // panels initView made visible.
            setDateModel(statisticsType.value)
            setOnDateSelectedListener(
                object : DateSelectListener {
                    override fun onYearSelected(year: String) {
                        presenter.loadYearSleepData(year)
                    }

                    override fun onMonthSelected(month: String) {
                        presenter.loadMonthSleepData(month)
                    }

                    override fun onDateSelected(date: String) {
                        presenter.loadDaySleepData(date)
                    }

                    override fun onWeekSelected(start: String?, end: String?) {
                        presenter.loadWeekSleepData(start, end)
                    }
                }
            )
            // Called only after the listener is installed, so anything refresh reports reaches the
            // presenter.
            refresh()
        }

    }

    /**
     * Receives the shapes built by presenter.showDayChart and passes them to the day chart.
     */
    override fun showDayChartData(paths: List<ShapeState>) {
        binding!!.daySleepChart.setData(paths)
    }

    override fun showSleepStaData(
        sleepStaChartData: SleepStaChartData
    ) {
        // If the chart already holds data whose c() is positive, that data object is reused and
        // the set from b(0) gets the new items; otherwise a new BarDataSet and BarData are built.
        binding?.chart1?.let { lineChart ->
            if (lineChart.data != null && lineChart.data.c() > 0) {
                // Data counts as present only when items is non-null, non-empty and has at least
                // one item with e() above 0. For example, a week whose items all have e() equal to
                // 0 is treated like no data, and the chart is cleared.
                val bValue = sleepStaChartData.items?.firstOrNull { it.e() > 0 }
                val sleepState =
                    (sleepStaChartData.items != null && !sleepStaChartData.items.isNullOrEmpty() && bValue != null)
                if (sleepState) {
                    val set = lineChart.data.b(0) as BarDataSet
                    set.a1(sleepStaChartData.items)
                    lineChart.data.a()
                } else {
                    lineChart.setData(null)
                }
                lineChart.o()
            } else {
                val bValue = sleepStaChartData.items?.firstOrNull { it.e() > 0 }
                val sleepState =
                    (sleepStaChartData.items != null && !sleepStaChartData.items.isNullOrEmpty() && bValue != null)
                if (sleepState) {
                    // A new set is coloured with color_925ed2, and setFitBars then keeps the outer
                    // bars fully inside the x range.
                    val set = BarDataSet(sleepStaChartData.items).apply {
                        U0(resources.getColor(R.color.color_925ed2))
                        j = false
                        b = u_2.l(
                            Color.WHITE
                        )
                    }
                    lineChart.setData(BarData(mutableListOf(set)))
                    lineChart.setFitBars(true)
                } else {
                    lineChart.data = null
                    lineChart.data?.a()
                }
            }
            // Redraws once after whichever branch ran.
            lineChart.invalidate()
        }
        // The summary values are filled in whether or not the chart kept any data.
        binding?.dvTotalTime?.setValue(sleepStaChartData.totalTime)
        binding?.dvDeepSleep?.setValue(sleepStaChartData.deepTime)
        binding?.dvLightSleep?.setValue(sleepStaChartData.lightTime)
        // u_2.r chooses between a wake duration and a wake count. The count is formatted as the
        // number followed by the str_count text, e.g. 3 followed by that suffix.
        if (u_2.r) {
            binding?.dvWakeTimes?.setTitle(getString(R.string.str_wake_timelong))
            binding?.dvWakeTimes?.setValue(sleepStaChartData.wakeTime)
        } else {
            binding?.dvWakeTimes?.setTitle(getString(R.string.str_wake_times))
            binding?.dvWakeTimes?.setValue(
                String.format(
                    "%d%s",
                    sleepStaChartData.wakeTimes,
                    getString(R.string.str_count)
                )
            )
        }
    }

    override fun showDaySleepData(sleepChartData: SleepChartData) {

        // With null or empty items, the day panel is hidden in favour of the no-data text; the
        // summary values below are still set.
        if (sleepChartData.items.isNullOrEmpty()) {
            binding?.tvDayNoData?.visibility = View.VISIBLE
            binding?.llDay?.visibility = View.GONE
        } else {
            binding?.tvDayNoData?.visibility = View.GONE
            binding?.llDay?.visibility = View.VISIBLE
            // Passes the chart's current pixel size so the presenter can scale the shapes; before
            // layout both values are 0.
            binding?.daySleepChart?.let { chartView ->
                presenter.showDayChart(
                    sleepChartData.items,
                    chartView.width,
                    chartView.height
                )
                // Start and end are passed as received, before the empty-value fallbacks below are
                // applied.
                binding!!.daySleepChart.setDate(
                    sleepChartData.startTime,
                    sleepChartData.endTime
                )
            }
        }
        // Missing durations fall back to "00H00M" and missing clock times to "--:--", so stale
        // text from an earlier selection is overwritten.
        if (sleepChartData.sleepTime.isNullOrEmpty()) {
            binding?.dvTotalTime?.setValue("00H00M")
        } else {
            binding?.dvTotalTime?.setValue(sleepChartData.sleepTime)
        }
        if (sleepChartData.deepSleepTime.isNullOrEmpty()) {
            binding?.dvDeepSleep?.setValue("00H00M")
        } else {
            binding?.dvDeepSleep?.setValue(sleepChartData.deepSleepTime)
        }
        if (sleepChartData.lightSleepTime.isNullOrEmpty()) {
            binding?.dvLightSleep?.setValue("00H00M")
        } else {
            binding?.dvLightSleep?.setValue(sleepChartData.lightSleepTime)
        }
        if (sleepChartData.startTime.isNullOrEmpty()) {
            binding?.dvSleep?.setValue("--:--")
        } else {
            binding?.dvSleep?.setValue(sleepChartData.startTime)
        }
        if (sleepChartData.endTime.isNullOrEmpty()) {
            binding?.dvWake?.setValue("--:--")
        } else {
            binding?.dvWake?.setValue(sleepChartData.endTime)
        }
        // Same flag as in showSleepStaData; the duration branch also falls back to "00H00M" when
        // the value is empty.
        if (u_2.r) {
            binding?.dvWakeTimes?.setTitle(getString(R.string.str_wake_timelong))
            if (sleepChartData.wakeSleepTime.isNullOrEmpty()) {
                binding?.dvWakeTimes?.setValue("00H00M")
            } else {
                binding?.dvWakeTimes?.setValue(sleepChartData.wakeSleepTime)
            }
        } else {
            binding?.dvWakeTimes?.setTitle(getString(R.string.str_wake_times))
            binding?.dvWakeTimes?.setValue(
                (String.format(
                    "%d%s",
                    sleepChartData.wakeupTimes,
                    getString(R.string.str_count)
                ))
            )
        }
    }

    /**
     * hideLoading, clearData and onNothingSelected take no action in this fragment.
     */
    override fun hideLoading() {

    }

    override fun clearData() {

    }

    override fun onNothingSelected() {

    }

    override fun createLayoutView(): View? {
        // Null if the binding has not been created yet.
        return binding?.root
    }
}
